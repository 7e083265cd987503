/*
 * Runs a task through UiHandler over an attached activity and blocks its background step on a
 * latch, so the progress dialog can be checked while the work is pending. After the release, the
 * main looper is pumped until onPostExecute runs. The test then checks which thread each step ran
 * on and that the dialog is gone.
 */
package tiny.lib.misc.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tiny.lib.misc.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class UiHandlerTest
{
	@Test
	public void showsProgressOverAttachedActivityAndDeliversOnMain() throws Exception
	{
		final CountDownLatch release = new CountDownLatch(1);
		// Slots: the background step ran off main, the post step ran on main, the post step ran at
		// all.
		final boolean[] state = new boolean[3];
		UiHandler.attach(Robolectric.buildActivity(Activity.class).setup().get());
		UiHandler.runWithProgress("Working", new BackgroundTask()
		{
			@Override
			public void doInBackground()
			{
				state[0] = !AppContextHolder.isMainThread();
				try
				{
					release.await();
				}
				catch(final InterruptedException e)
				{;}
			}

			@Override
			public void onPostExecute(final TaskHandle handle)
			{
				state[1] = AppContextHolder.isMainThread();
				state[2] = true;
			}
		}, 0L);
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		release.countDown();
		// Waits at most 500 rounds of 5 ms, idling the main looper each round so the result posted
		// from the worker is delivered.
		for(int i = 0; i < 500 && !state[2]; i++)
		{
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(state[0] && state[1] && state[2]);
		assertFalse(progress.isShowing());
	}
}
