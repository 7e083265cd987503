/*
 * Builds a PreferenceActivity from the library example's XML, prints its preference tree to
 * standard output, then shows a GalleryAlbumSelectionDialog over that activity and reports whether
 * it is showing. Other tests in this document also use Example as their host activity.
 */
package com.pelmetix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import com.lanlelin.cardgames.upwardanddownward.R;
import com.pelmetix.app.GalleryAlbumSelectionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The library example: shows xml/library_example in a PreferenceActivity and lists it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryExampleRunner {
	/** Shows the library example. */
	public static class Example extends PreferenceActivity {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			addPreferencesFromResource(R.xml.library_example);
		}
	}

	@Test
	public void show() {
		Example activity = Robolectric.setupActivity(Example.class);
		print(activity.getPreferenceScreen(), "");
		GalleryAlbumSelectionDialog albums = new GalleryAlbumSelectionDialog(activity);
		albums.show();
		// Runs the main looper's queued work so the dialog's show has taken effect before
		// isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("GalleryAlbumSelectionDialog showing: " + albums.isShowing());
	}

	/**
	 * Walks the tree depth first and gives each nested group's children two more spaces of indent,
	 * so a category's children print two spaces in under it.
	 */
	static void print(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference p = group.getPreference(i);
			System.out.println(indent + p.getClass().getSimpleName() + " " + p.getKey() + ": " + p.getTitle());
			if (p instanceof PreferenceGroup) print((PreferenceGroup) p, indent + "  ");
		}
	}
}
