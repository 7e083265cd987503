/*
 * Runs a BackgroundTask through TaskRunner and shows a delayed progress dialog over the attached
 * activity or, failing that, the tracked current one. The completion step always returns to the
 * main thread, cancels the pending dialog, hides a shown one and then calls onPostExecute.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.utils.TaskRunner;

/**
 * Runs a BackgroundTask off the main thread with a progress display over the attached (else the
 * current) activity, and delivers onPostExecute on the main thread.
 */
public final class UiHandler
{
	private static WeakReference<Activity> attached;

	private UiHandler()
	{;}

	/** The activity the progress display of the next tasks appears over. */
	public static synchronized void attach(final Activity activity)
	{
		attached = activity != null ? new WeakReference<Activity>(activity) : null;
	}

	private static synchronized Activity host()
	{
		final Activity a = attached != null ? attached.get() : null;
		// A finishing or collected attached activity falls back to ActivityTracker; if that is
		// null too, the handle shows nothing.
		return(a != null && !a.isFinishing() ? a : ActivityTracker.getCurrentActivity());
	}

	/** Shows text after delayMs unless the task has ended by then. */
	public static void runWithProgress(final CharSequence text, final BackgroundTask task, final long delayMs)
	{
		final TaskHandle handle = new TaskHandle(text, host());
		// Posted before the task starts. With a 500ms delay and a 200ms task, removeCallbacks
		// drops the pending show and no dialog appears; a 2s task shows the dialog at 500ms and
		// hides it at the end.
		AppContextHolder.postDelayed(handle, delayMs);
		TaskRunner.execute(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					task.doInBackground();
				}
				catch(final RuntimeException e)
				{
					// A RuntimeException is logged and swallowed, so the dialog is still hidden
					// and onPostExecute still runs.
					Log.e("UiHandler", "Background task failed", e);
				}
				AppContextHolder.post(new Runnable()
				{
					@Override
					public void run()
					{
						AppContextHolder.removeCallbacks(handle);
						handle.finish();
						task.onPostExecute(handle);
					}
				});
			}
		});
	}
}
