/*
 * Gives process-wide static access to the application context, a main-looper Handler and a
 * Class-keyed registry of implementations. setContext must run first (ExApplication does it),
 * because the context-based helpers dereference the field directly; the Handler, by contrast, is
 * created on demand. get(Class) and resolveClass look in the registry first and then in the
 * manifest's application meta-data, where an entry named after a class gives the class to use. An
 * instance made from such an entry is registered, so later calls return the same object.
 */
package tiny.lib.misc;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application context, a main-thread handler and a registry of objects keyed by class.
 * ExApplication fills it in onCreate.
 */
public final class AppContextHolder
{
	private static Context context;
	private static Handler handler;
	private static final Map<Class, Object> registry = new HashMap<Class, Object>();

	private AppContextHolder()
	{;}

	/** Called by ExApplication.onCreate. */
	static synchronized void setContext(final Context ctx)
	{
		// The application context is kept when there is one, so the holder does not pin an
		// activity for the life of the process.
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		handler = new Handler(Looper.getMainLooper());
	}

	public static Context getContext()
	{
		return(context);
	}

	public static synchronized Handler getHandler()
	{
		// Created on demand, so post and postDelayed work even before setContext.
		if(handler == null)
			handler = new Handler(Looper.getMainLooper());
		return(handler);
	}

	public static void post(final Runnable r)
	{
		getHandler().post(r);
	}

	public static void postDelayed(final Runnable r, final long delayMs)
	{
		getHandler().postDelayed(r, delayMs);
	}

	public static void removeCallbacks(final Runnable r)
	{
		getHandler().removeCallbacks(r);
	}

	public static boolean isMainThread()
	{
		return(Looper.myLooper() == Looper.getMainLooper());
	}

	/** Runs at once on the main thread, else posts to it. */
	public static void runOnMainThread(final Runnable r)
	{
		if(isMainThread())
			r.run();
		else
			post(r);
	}

	/** The caller adds FLAG_ACTIVITY_NEW_TASK. */
	public static void startActivity(final Intent intent)
	{
		// Starts from a non-activity context, so Android refuses the start unless the intent
		// carries FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(intent);
	}

	public static void startService(final Intent intent)
	{
		context.startService(intent);
	}

	public static Resources getResources()
	{
		return(context.getResources());
	}

	/** Same as getResources. */
	public static Resources get()
	{
		return(getResources());
	}

	public static ContentResolver getContentResolver()
	{
		return(context.getContentResolver());
	}

	public static PackageManager getPackageManager()
	{
		return(context.getPackageManager());
	}

	public static String getPackageName()
	{
		return(context.getPackageName());
	}

	public static Object getSystemService(final String name)
	{
		return(context.getSystemService(name));
	}

	/** Same as getSystemService. */
	public static Object get(final String name)
	{
		return(getSystemService(name));
	}

	public static void register(final Class cls, final Object instance)
	{
		synchronized(registry)
		{
			// A later register for the same class replaces the earlier entry; the value may be an
			// instance or, for resolveClass, a Class.
			registry.put(cls, instance);
		}
	}

	public static boolean isRegistered(final Class cls)
	{
		synchronized(registry)
		{
			return(registry.containsKey(cls));
		}
	}

	/**
	 * True when the manifest's application meta-data names an implementation for the class
	 * (meta-data name = the class's name, value = the implementing class's name).
	 */
	public static boolean isDeclared(final Class cls)
	{
		return(declaredClass(cls) != null);
	}

	/**
	 * The registered instance, else a new instance of the declared class (then registered), else
	 * null.
	 */
	public static Object get(final Class cls)
	{
		synchronized(registry)
		{
			// containsKey rather than a null check, so a class registered with null yields null
			// without falling back to the meta-data.
			if(registry.containsKey(cls))
				return(registry.get(cls));
		}
		final Class impl = declaredClass(cls);
		if(impl == null)
			return(null);
		try
		{
			// Needs a no-argument constructor; any failure, including an exception thrown inside
			// it, becomes the IllegalStateException below.
			final Object instance = impl.getDeclaredConstructor().newInstance();
			register(cls, instance);
			return(instance);
		}
		catch(final Exception e)
		{
			throw new IllegalStateException("Cannot create " + impl.getName(), e);
		}
	}

	/** Same as get(Class). */
	public static Object getInstance(final Class cls)
	{
		return(get(cls));
	}

	/** The class registered or declared in place of the given one, else the class itself. */
	public static Class resolveClass(final Class cls)
	{
		final Object registered;
		synchronized(registry)
		{
			registered = registry.get(cls);
		}
		// Example: after register(A.class, B.class), resolveClass(A.class) returns B.class; a
		// registered value that is not a Class is ignored here, and the meta-data is consulted.
		if(registered instanceof Class)
			return((Class) registered);
		final Class impl = declaredClass(cls);
		return(impl != null ? impl : cls);
	}

	private static Class declaredClass(final Class cls)
	{
		if(context == null)
			return(null);
		try
		{
			// Read from the PackageManager on every call, not cached; any failure, such as an
			// unknown package or a class name that will not load, yields null.
			final ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			final Bundle meta = ai.metaData;
			final String name = meta != null ? meta.getString(cls.getName()) : null;
			// The meta-data key is cls.getName(), e.g. tiny.lib.license.LicenseConfig; its string
			// value is loaded and initialised with the requested class's own loader.
			return(name != null ? Class.forName(name, true, cls.getClassLoader()) : null);
		}
		catch(final Exception e)
		{
			return(null);
		}
	}
}
