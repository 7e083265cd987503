/*
 * Checks that ResourceStrings gives an unknown key back as its own text until a default is
 * registered. Also checks that TaskRunner can run the same task object twice, each time off the
 * main thread, with its post counted only when delivered on main.
 */
package tiny.lib.misc.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tiny.lib.misc.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ResourceStringsTaskRunnerTest
{
	@Test
	public void unregisteredKeyAnswersItselfThenTheDefault()
	{
		assertEquals("rs_test_key", ResourceStrings.get("rs_test_key"));
		ResourceStrings.registerDefault("rs_test_key", "Text");
		assertEquals("Text", ResourceStrings.getString("rs_test_key"));
	}

	static final class Task extends BackgroundTask
	{
		int delivered;
		boolean ranOffMain;

		public final void run()
		{
			ranOffMain = !AppContextHolder.isMainThread();
			post(() -> { if(AppContextHolder.isMainThread()) delivered++; });
		}
	}

	@Test
	public void taskRunsOffMainAndDeliversOnMainRepeatedly() throws Exception
	{
		final Task task = new Task();
		for(int n = 1; n <= 2; n++)
		{
			TaskRunner.execute(task);
			// Up to 500 rounds of 5 ms, idling the main looper so the post from the worker thread
			// runs; delivered reaches n once it has.
			for(int i = 0; i < 500 && task.delivered < n; i++)
			{
				Thread.sleep(5);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(task.ranOffMain);
			assertEquals(n, task.delivered);
		}
	}
}
