package com.pelmetix.lib.preference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelin.cardgames.upwardanddownward.R;
import com.pelmetix.lib.controls.StepsSeekBar;
import com.pelmetix.widgets.WidgetIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The library's preferences as xml/library_example declares them, in a PreferenceActivity. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPreferencesTest {
	public static class Example extends PreferenceActivity {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			addPreferencesFromResource(R.xml.library_example);
		}
	}

	private Example activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Example.class);
		idle();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int position(String key) {
		ListAdapter adapter = activity.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (key.equals(((Preference) adapter.getItem(i)).getKey())) return i;
		return -1;
	}

	private Preference click(String key) {
		ListView list = activity.getListView();
		list.performItemClick(null, position(key), 0);
		idle();
		return activity.findPreference(key);
	}

	private View row(String key) {
		ListView list = activity.getListView();
		return list.getAdapter().getView(position(key), null, list);
	}

	@Test
	public void sliderDialogPersistsOnlyValuesInRange() {
		SliderPreference slider = (SliderPreference) click("ex_slider");
		slider.editText.setText("7");
		((AlertDialog) slider.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(7, prefs.getInt("ex_slider", 0));

		click("ex_slider");
		StepsSeekBar bar = (StepsSeekBar) ((ViewGroup) slider.editText.getParent().getParent()).getChildAt(1);
		assertEquals(7, bar.getValue());
		slider.editText.setText("99");
		// The text is refused, the bar stops at the maximum.
		assertEquals(0xFFFF0000, slider.editText.getCurrentTextColor());
		assertEquals(10, bar.getValue());
		((AlertDialog) slider.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(7, prefs.getInt("ex_slider", 0));
	}
}
