/*
 * Reads and writes the default shared preferences through the application context held by
 * AppContextHolder, turning each string resource id into its key. One eager instance serves all
 * callers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import tiny.lib.misc.AppContextHolder;

/**
 * The app's default shared preferences, keyed by string resource ids. Uses the application
 * context, so it works before an activity has its own.
 */
public final class Prefs {

	private static final Prefs instance = new Prefs();

	private Prefs() {
	}

	public static Prefs getInstance() {
		return instance;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
	}

	/** Stores a colour as an int under the key named by keyResId. */
	public void putColor(int keyResId, int color) {
		// apply changes the in-memory values at once and writes them to disk in the background.
		prefs().edit().putInt(AppContextHolder.getContext().getString(keyResId), color).apply();
	}

	/** The string under keyResId's key, or the string resource defaultResId when unset. */
	public String getString(int keyResId, int defaultResId) {
		Context c = AppContextHolder.getContext();
		// An unknown resource id throws Resources.NotFoundException.
		return prefs().getString(c.getString(keyResId), c.getString(defaultResId));
	}
}
