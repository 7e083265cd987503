/*
 * A Runnable for TaskRunner.execute whose post helper hands results to the main looper through
 * AppContextHolder.
 */
package tiny.lib.misc.utils;

import tiny.lib.misc.AppContextHolder;

/**
 * Work for TaskRunner.execute: run() goes off the main thread and hands results to the main
 * thread with post.
 */
public abstract class BackgroundTask implements Runnable
{
	/** Runs r on the main thread. */
	protected final void post(final Runnable r)
	{
		AppContextHolder.post(r);
	}
}
