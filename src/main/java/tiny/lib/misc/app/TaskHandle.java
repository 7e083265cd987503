/*
 * Pairs a pending progress dialog with the task it stands for: UiHandler posts it delayed as a
 * Runnable, and finish marks the task done. Both run on the main thread, so finished needs no
 * lock.
 */
package tiny.lib.misc.app;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A task run by UiHandler and its progress display, shown after the delay unless the task ended
 * first.
 */
public final class TaskHandle implements Runnable
{
	private final CharSequence text;
	private final Activity activity;
	private ProgressDialog progress;
	private boolean finished;

	TaskHandle(final CharSequence text, final Activity activity)
	{
		this.text = text;
		this.activity = activity;
	}

	/** Shows the progress display, on the main thread. */
	@Override
	public void run()
	{
		// Shows nothing if the task has already finished, if there is no activity, or if the
		// activity is finishing; the user cannot cancel the dialog.
		if(finished || activity == null || activity.isFinishing())
			return;
		progress = new ProgressDialog(activity);
		progress.setMessage(text);
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	/** Hides the progress display, on the main thread. */
	void finish()
	{
		finished = true;
		if(progress != null && progress.isShowing())
		{
			try
			{
				// Dismiss can throw once the activity's window is gone; the exception is ignored
				// so that the task's completion still runs.
				progress.dismiss();
			}
			catch(final RuntimeException e)
			{;}
		}
		progress = null;
	}
}
