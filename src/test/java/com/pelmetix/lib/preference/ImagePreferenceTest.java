/*
 * Drives the library example's ImagePreference from its picker dialog through to a result from an
 * outside ACTION_PICK activity. Seven recent picks are stored before the activity starts, so the
 * dialog's recent tab has items to lay out. The test then waits for a built-in thumbnail to reach
 * the disk cache. A result delivered through the activity's shadow must end up both as the
 * preference's value and as the newest recent pick.
 */
package com.pelmetix.lib.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.pelmetix.LibraryExampleRunner;
import com.pelmetix.lib.utils.RecentItemStore;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** ImagePreference of the library example with the outside image picker. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreferenceTest {
	@Test
	public void imageFromTheOutsidePickerBecomesTheValueAndARecentPick() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Stored under the preference's own key, ex_image, and saved before the activity is
		// created.
		RecentItemStore recents = new RecentItemStore(prefs, "ex_image");
		for (int i = 0; i < 7; i++) recents.addRecent("content://example/" + i);
		recents.save();
		LibraryExampleRunner.Example activity = Robolectric.setupActivity(LibraryExampleRunner.Example.class);
		ImagePreference image = (ImagePreference) activity.findPreference("ex_image");
		image.performClick(activity.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
		// The built-in entries and the recent picks are tabs; the recent tab lays out all 7 picks
		// (three rows of three) within the dialog.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		assertEquals(7, ((ViewGroup) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1)).getChildCount());
		// The grid keeps each built-in thumbnail on disk under the MD5 hex of its uri.
		File thumb = new File(activity.getCacheDir(), "ggv-cache/0/" + String.format("%032x",
				new BigInteger(1, MessageDigest.getInstance("MD5").digest("assets://example/teal.png".getBytes()))));
		// The thumbnail is written off the main thread, so this waits up to about two seconds and
		// idles the looper between checks.
		for (int i = 0; i < 200 && !thumb.exists(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(thumb.exists());
		// The picker dialog's positive button starts the outside picker.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity shadow = shadowOf(activity);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File file = new File(activity.getCacheDir(), "picked.png");
		// An empty file is enough, because only its file uri travels back as the result's data.
		new FileOutputStream(file).close();
		String uri = Uri.fromFile(file).toString();
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent(null, Uri.parse(uri)));
		// Storing the picked uri can finish after receiveResult returns, so the test polls the
		// preference for up to about two seconds.
		for (int i = 0; i < 200 && !uri.equals(prefs.getString("ex_image", null)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(uri, prefs.getString("ex_image", null));
		// A fresh store reads back what was saved, with the new pick at index 0.
		assertEquals(uri, new RecentItemStore(prefs, "ex_image").getItems().get(0));
	}
}
