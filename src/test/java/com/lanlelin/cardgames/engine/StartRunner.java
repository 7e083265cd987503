/*
 * Walks the app from its launch intent through every activity that each screen starts, then uses
 * the main activity's menu to open four more screens. Every activity passes through show, which
 * builds it, lets the main looper finish its queued work, draws the window's decor view into a
 * bitmap and writes that bitmap as a numbered PNG. The count field is the only state shared
 * between calls, and it gives the saved files their order.
 */
package com.lanlelin.cardgames.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: launches the manifest's launcher activity, follows each activity it starts,
 * opens each screen of the main menu, saves a PNG of each screen under target/screens/ and prints
 * what opened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner
{
	/**
	 * Incremented just before each file name is built, so the first screen saved is 1-<class>.png
	 * and the files sort in the order the screens opened.
	 */
	private int count;

	@Test
	public void start() throws Exception
	{
		final Context app = RuntimeEnvironment.getApplication();
		GlobalMainActivity main = null;
		// Stops once an activity starts nothing further; main keeps the last GlobalMainActivity
		// seen anywhere in that chain.
		for(Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()); next != null;)
		{
			final Activity a = show(next);
			if(a instanceof GlobalMainActivity)
				main = (GlobalMainActivity)a;
			next = shadowOf(a).getNextStartedActivity();
		}
		for(int id = 0; id < 4; id++)
		{
			// The menu is opened first so that getOpenMenu has a menu for select to act on.
			main.onMenuButtonClicked();
			main.scene.getOpenMenu().select(id);
			show(shadowOf(main).getNextStartedActivity());
		}
	}

	private Activity show(final Intent intent) throws Exception
	{
		final Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity a = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final View v = a.getWindow().getDecorView();
		final DisplayMetrics dm = a.getResources().getDisplayMetrics();
		// A decor view that has not been laid out yet has zero size, so the display's pixel size
		// is used in its place.
		final Bitmap b = Bitmap.createBitmap(v.getWidth() > 0 ? v.getWidth() : dm.widthPixels,
			v.getHeight() > 0 ? v.getHeight() : dm.heightPixels, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		final File f = new File("target/screens", ++count + "-" + type.getSimpleName() + ".png");
		f.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(f))
		{
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("opened " + type.getName() + ", screen saved in " + f);
		return(a);
	}
}
