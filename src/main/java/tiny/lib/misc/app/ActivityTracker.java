/*
 * Keeps a static weak reference to the activity most recently created or resumed, so code with no
 * activity at hand can find one. The reference is cleared when that activity is destroyed, not
 * when a different one is; started, paused, stopped and save-state events are ignored.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the current activity: the last one created or resumed, until it is destroyed.
 * ExApplication registers it.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks
{
	/**
	 * Weak so that a finished activity can still be collected; get() may then return null even
	 * before onActivityDestroyed.
	 */
	private static WeakReference<Activity> current;

	/** A new tracker (a new application) starts with no current activity. */
	public ActivityTracker()
	{
		synchronized(ActivityTracker.class)
		{
			current = null;
		}
	}

	/** The current activity, or null. */
	public static synchronized Activity getCurrentActivity()
	{
		return(current != null ? current.get() : null);
	}

	private static synchronized void setCurrent(final Activity activity)
	{
		current = new WeakReference<Activity>(activity);
	}

	@Override
	public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
	{
		setCurrent(activity);
	}

	@Override
	public void onActivityResumed(final Activity activity)
	{
		setCurrent(activity);
	}

	@Override
	public void onActivityDestroyed(final Activity activity)
	{
		synchronized(ActivityTracker.class)
		{
			// Example: A is resumed, then B is created and resumed, so B is current; going back
			// resumes A, which becomes current, and B's later destruction leaves A in place. This
			// runs under the class lock, which getCurrentActivity and setCurrent also take, so no
			// update slips between the check and the reset.
			if(getCurrentActivity() == activity)
				current = null;
		}
	}

	@Override
	public void onActivityStarted(final Activity activity)
	{;}

	@Override
	public void onActivityPaused(final Activity activity)
	{;}

	@Override
	public void onActivityStopped(final Activity activity)
	{;}

	@Override
	public void onActivitySaveInstanceState(final Activity activity, final Bundle outState)
	{;}
}
