/*
 * Checks what AppContextHolder offers once the Robolectric application has started: a context, a
 * type registry that answers null until a type is registered, posting to the main thread, and
 * ActivityTracker's current activity.
 */
package tiny.lib.misc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tiny.lib.misc.app.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class AppContextHolderTest
{
	@Test
	public void appFillsHolderAndRegistryAnswersNullForUnregistered()
	{
		assertNotNull(AppContextHolder.getContext());
		assertNull(AppContextHolder.get(Runnable.class));
		assertFalse(AppContextHolder.isRegistered(Runnable.class));
		final Object o = new Object();
		AppContextHolder.register(Runnable.class, o);
		assertSame(o, AppContextHolder.get(Runnable.class));
		assertSame(o, AppContextHolder.getInstance(Runnable.class));
	}

	@Test
	public void postFromBackgroundRunsOnMainThread() throws Exception
	{
		// An array, so the lambda run on another thread can write its result back.
		final boolean[] onMain = new boolean[1];
		final Thread t = new Thread(() -> AppContextHolder.post(() -> onMain[0] = AppContextHolder.isMainThread()));
		t.start();
		t.join();
		// Posted work waits for the main looper, so joining the thread alone has not run it.
		assertFalse(onMain[0]);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(onMain[0]);
	}

	@Test
	public void trackerFollowsCurrentActivity()
	{
		final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		assertSame(a, ActivityTracker.getCurrentActivity());
	}
}
