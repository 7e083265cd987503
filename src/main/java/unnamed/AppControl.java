/*
 * Tracks the last attached activity through a weak reference and acts on it: exit finishes it, and
 * openStore starts the store activity from it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Leaves the current screen or opens the store list from it. The screen is the activity last
 * attached (each app activity attaches itself when made, engine screens again when resumed).
 */
public class AppControl {
	private final Class<?> store;
	/**
	 * Weak, so a finished activity is not kept in memory; once it is collected, exit and openStore
	 * do nothing.
	 */
	private WeakReference<Activity> current = new WeakReference<>(null);

	public AppControl(Class<?> store) {
		this.store = store;
	}

	public void attach(Activity activity) {
		current = new WeakReference<>(activity);
	}

	public void exit() {
		Activity a = current.get();
		if (a != null) {
			a.finish();
		}
	}

	public void openStore() {
		Activity a = current.get();
		if (a != null) {
			a.startActivity(new Intent(a, store));
		}
	}
}
