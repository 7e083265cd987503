/*
 * A two-phase task: doInBackground runs on a worker thread, then onPostExecute runs on the main
 * thread with a handle that has already been finished.
 */
package tiny.lib.misc.app;

/**
 * A task for UiHandler.runWithProgress: doInBackground runs off the main thread, then
 * onPostExecute on the main thread.
 */
public abstract class BackgroundTask
{
	public abstract void doInBackground();

	/** Called on the main thread after doInBackground. */
	public void onPostExecute(final TaskHandle handle)
	{;}
}
