/*
 * Hands Runnables to one shared cached thread pool, which starts threads as needed and reuses idle
 * ones.
 */
package tiny.lib.misc.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work on background threads. The same Runnable (a BackgroundTask too) may be run again.
 */
public final class TaskRunner
{
	private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory()
	{
		@Override
		public Thread newThread(final Runnable r)
		{
			final Thread t = new Thread(r, "TaskRunner");
			// Daemon threads do not keep the VM alive when only they remain.
			t.setDaemon(true);
			return(t);
		}
	});

	private TaskRunner()
	{;}

	public static void execute(final Runnable task)
	{
		executor.execute(task);
	}
}
