/*
 * Calls hidden PreferenceManager methods through Method handles that are looked up once when the
 * class loads. Helpers are cached per manager in a WeakHashMap whose values are WeakReferences.
 * forManager returns the cached helper or builds a new one, and the constructor registers the new
 * helper. checkHost looks at the manager's activity only once and keeps it when it implements
 * ResultHost.
 */
package com.pelmetix.lib.preference;

import android.app.Activity;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

/**
 * Reflection helper to access hidden methods of
 * {@link android.preference.PreferenceManager PreferenceManager}.
 * */
public final class PrefManagerHelper {
	/**
	 * One helper per PreferenceManager, keyed weakly and held through a WeakReference, so that
	 * entries can go when the manager is collected.
	 */
	private static final WeakHashMap instances = new WeakHashMap();
	/**
	 * If any lookup fails, the static initializer throws, so the class cannot be used at all.
	 */
	private static final Method getActivityMethod, getNextRequestCodeMethod,
			registerActivityResultMethod, registerActivityDestroyMethod;

	static {
		try {
			getActivityMethod = PreferenceManager.class.getDeclaredMethod("getActivity");
			getActivityMethod.setAccessible(true);

			getNextRequestCodeMethod = PreferenceManager.class.getDeclaredMethod("getNextRequestCode");
			getNextRequestCodeMethod.setAccessible(true);

			registerActivityResultMethod = PreferenceManager.class.getDeclaredMethod(
				"registerOnActivityResultListener", new Class[] {
					PreferenceManager.OnActivityResultListener.class
				});
			registerActivityResultMethod.setAccessible(true);

			registerActivityDestroyMethod = PreferenceManager.class.getDeclaredMethod(
				"registerOnActivityDestroyListener", new Class[] {
					PreferenceManager.OnActivityDestroyListener.class
				});
			registerActivityDestroyMethod.setAccessible(true);
		}
		catch(Exception ex) {
			throw new RuntimeException("Can't initialize PrefManagerHelper", ex);
		}
	}

	/**
	 * The reference may already be cleared, and in that case a new helper is built and replaces
	 * the map entry.
	 */
	public static PrefManagerHelper forManager(PreferenceManager preferenceManager) {
		WeakReference ref = (WeakReference) instances.get(preferenceManager);
		PrefManagerHelper result = ref == null ? null : (PrefManagerHelper) ref.get();
		if(result == null) result = new PrefManagerHelper(preferenceManager);
		return result;
	}

	private final PreferenceManager prefManager;
	private ResultHost activityHost;
	private boolean activityChecked;

	public PrefManagerHelper(PreferenceManager prefManager) {
		super();
		// Rejects null before anything is registered.
		if(prefManager == null) throw new NullPointerException("prefManager can't be null");
		this.prefManager = prefManager;
		// Registration happens in the constructor, so a direct new also replaces the helper that
		// forManager returns for this manager.
		instances.put(prefManager, new WeakReference(this));
	}

	/**
	 * @see PreferenceManager#getActivity()
	 */
	public final Activity getActivity() {
		try {
			// Reflection failures, including exceptions thrown inside the target method, are
			// rethrown wrapped in a RuntimeException.
			return (Activity) getActivityMethod.invoke(prefManager);
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * @see PreferenceManager#getNextRequestCode()
	 */
	public final int getNextRequestCode() {
		try {
			// The int return value arrives boxed from invoke.
			Integer result = (Integer) getNextRequestCodeMethod.invoke(prefManager);
			return result.intValue();
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public final void registerOnActivityResult(PreferenceManager.OnActivityResultListener listener) {
		try {
			registerActivityResultMethod.invoke(prefManager, listener);
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public final void registerOnActivityDestroy(PreferenceManager.OnActivityDestroyListener listener) {
		try {
			registerActivityDestroyMethod.invoke(prefManager, listener);
		}
		catch(Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * The flag is set first, so only the first call asks for the activity. A null activity, or one
	 * changed later, leaves activityHost null or stale.
	 */
	public final void checkHost() {
		if(!activityChecked) {
			activityChecked = true;
			if(getActivity() instanceof ResultHost) activityHost = (ResultHost) getActivity();
		}
	}

	/**
	 * Returns a lazy walk over the preferences below the given one.
	 */
	public static Iterable<Preference> iterate(Preference preference) {
		return new PreferenceTreeIterable(preference);
	}
}
