/*
 * Wires the library at process start: the context goes into AppContextHolder before any activity
 * exists, and then an ActivityTracker is registered.
 */
package tiny.lib.misc;

import android.app.Application;

import tiny.lib.misc.app.ActivityTracker;

/**
 * Application base: gives AppContextHolder its context and lets ActivityTracker follow the
 * activities.
 */
public class ExApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Comes before the tracker is registered, so code reached from onActivityCreated can
		// already use AppContextHolder.
		AppContextHolder.setContext(this);
		registerActivityLifecycleCallbacks(new ActivityTracker());
	}
}
