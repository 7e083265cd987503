package com.pelmetix;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

import com.lanlelin.cardgames.upwardanddownward.R;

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
	}

	static void print(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference p = group.getPreference(i);
			System.out.println(indent + p.getClass().getSimpleName() + " \"" + p.getTitle() + "\" " + p.getSummary());
			if (p instanceof PreferenceGroup) print((PreferenceGroup) p, indent + "  ");
		}
	}
}
