/*
 * Exercises the library's preference types as the example XML declares them. Each test gets a new
 * Example activity and reads its results back from the default SharedPreferences. The helpers find
 * a preference's index in the activity's list adapter, click it there as a user would, or build
 * its row view detached from the list so the row's widgets can be driven directly. A position of
 * -1 means the preference is not listed, and the tests use that for children hidden in a collapsed
 * category or shown only inside a group dialog.
 */
package com.pelmetix.lib.preference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetix.LibraryExampleRunner.Example;
import com.pelmetix.lib.controls.StepsSeekBar;
import com.pelmetix.widgets.WidgetIds;

import java.lang.ref.WeakReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The library's preferences as xml/library_example declares them, in a PreferenceActivity. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPreferencesTest {
	private Example activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Example.class);
		// Lets work posted during activity setup finish before a test reads the list.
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
		// A null view is enough for the list to run the preference's click handling; the idle
		// afterwards lets any dialog it opens show.
		list.performItemClick(null, position(key), 0);
		idle();
		// findPreference also finds keys that are not in the visible list.
		return activity.findPreference(key);
	}

	private View row(String key) {
		ListView list = activity.getListView();
		// Builds a fresh, detached row whose size stays zero until a test measures it and lays it
		// out.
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
		// The seek bar is the second child of the edit text's grandparent in the dialog layout.
		StepsSeekBar bar = (StepsSeekBar) ((ViewGroup) slider.editText.getParent().getParent()).getChildAt(1);
		assertEquals(7, bar.getValue());
		slider.editText.setText("99");
		// The text is refused, the bar stops at the maximum.
		assertEquals(0xFFFF0000, slider.editText.getCurrentTextColor());
		assertEquals(20, bar.getValue());
		((AlertDialog) slider.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(7, prefs.getInt("ex_slider", 0));
	}

	@Test
	public void durationDefaultParsesAndShowsFormattedAndBarFollowsPoints() {
		View row = row("ex_duration");
		StepsSeekBar bar = (StepsSeekBar) row.findViewById(android.R.id.text1);
		assertEquals("5m", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
		// The bar uses the same units as the stored value: 300 is shown as 5m and 3600 as 1h.
		assertEquals(300, bar.getValue());
		assertEquals(3600, bar.getMaxValue());
		// A drag to the last point is committed as that point's value.
		bar.onStartTrackingTouch(bar);
		bar.setProgress(bar.getMax());
		bar.onStopTrackingTouch(bar);
		assertEquals(3600, prefs.getInt("ex_duration", 0));
		assertEquals("1h", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
	}

	@Test
	public void intListChoicePersistsAsIntAndSurvivesSavedState() {
		IntListPreference list = (IntListPreference) click("ex_int_list");
		AlertDialog dialog = (AlertDialog) list.getDialog();
		// Item 1 stores the int 2 and makes its entry, Medium, the summary; picking it closes the
		// dialog without the positive button.
		dialog.getListView().performItemClick(null, 1, 0);
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(2, prefs.getInt("ex_int_list", 0));
		assertEquals("Medium", list.getSummary());

		// With persistence off, setValue changes only the in-memory value, so the restored 1 must
		// come from the bundle while the prefs still hold 2.
		list.setPersistent(false);
		list.setValue("1");
		Bundle state = new Bundle();
		activity.getPreferenceScreen().saveHierarchyState(state);
		Example again = Robolectric.setupActivity(Example.class);
		IntListPreference restored = (IntListPreference) again.findPreference("ex_int_list");
		restored.setPersistent(false);
		again.getPreferenceScreen().restoreHierarchyState(state);
		assertEquals("1", restored.getValue());
		assertEquals(2, prefs.getInt("ex_int_list", 0));
	}

	@Test
	public void groupDialogOpensFromItsRowAndBothActionsAndSavesItsChildren() {
		// The check box's action button sits beside the box, at least as tall as the box.
		ViewGroup row = (ViewGroup) row("ex_check_action");
		// A MeasureSpec of 0 is UNSPECIFIED, so the row chooses its own height for the exact 320
		// px width.
		row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), 0);
		row.layout(0, 0, 320, row.getMeasuredHeight());
		View box = row.findViewById(android.R.id.checkbox), action = row.findViewById(WidgetIds.ACTION_CONTAINER);
		// Only the left edge and the height of the action's rect are compared, so its width is
		// just 1.
		Rect boxAt = new Rect(0, 0, box.getWidth(), box.getHeight()), actionAt = new Rect(0, 0, 1, action.getHeight());
		row.offsetDescendantRectToMyCoords(box, boxAt);
		row.offsetDescendantRectToMyCoords(action, actionAt);
		assertTrue(actionAt.left >= boxAt.right && actionAt.height() >= boxAt.height());

		String[] openers = { "ex_group", "ex_enum_action", "ex_check_action" };
		int[] levels = { 7, 2, 5 };
		for (int i = 0; i < openers.length; i++) {
			// The group opens from its own row; the other two openers open it through their action
			// buttons.
			if (i == 0) click(openers[i]);
			else row(openers[i]).findViewById(WidgetIds.ACTION_CONTAINER).performClick();
			idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof GroupDialog);
			assertTrue(dialog.isShowing());
			// The group's children are listed in the dialog, not on the screen; a tap redraws it.
			ListView list = findList(dialog.getWindow().getDecorView());
			assertEquals(2, list.getAdapter().getCount());
			// Each pass, the tap on the first child flips the check: false to true, back to false,
			// then true again. That is why only the second opener expects false.
			list.performItemClick(list.getChildAt(0), 0, 0);
			idle();
			StepsSeekBar level = (StepsSeekBar) list.getChildAt(1).findViewById(android.R.id.text1);
			// Each row's title and the level's value read against the dialog's background.
			TypedValue background = new TypedValue();
			dialog.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
			for (View shown : new View[] { list.getChildAt(0).findViewById(android.R.id.title),
					list.getChildAt(1).findViewById(android.R.id.title), list.getChildAt(1).findViewById(android.R.id.text2) })
				assertTrue(((TextView) shown).length() > 0
						&& Math.abs(luminance(((TextView) shown).getCurrentTextColor()) - luminance(background.data)) > 0.4);
			level.setValue(levels[i]);
			level.onStopTrackingTouch(level);
			idle();
			assertEquals(i != 1, prefs.getBoolean("ex_group_check", false));
			assertEquals(levels[i], prefs.getInt("ex_group_level", 0));
			dialog.dismiss();
		}
		assertEquals("Check with action", activity.findPreference("ex_group").getTitle());
		assertEquals(-1, position("ex_group_check"));
		// The helper that a group takes for its manager lets the manager go once nothing else holds it.
		WeakReference<PreferenceManager> manager = new WeakReference<>(new PreferenceManager(activity, 100));
		PrefManagerHelper.forManager(manager.get());
		// Nothing in the test holds the manager strongly after forManager, so up to 100
		// collections give the weak reference the chance to clear.
		for (int i = 0; i < 100 && manager.get() != null; i++) System.gc();
		assertNull(manager.get());
	}

	private static double luminance(int color) {
		// A weighted brightness of the red, green and blue channels, scaled to 0 to 1, so white
		// gives 1.0 and black 0.
		return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
	}

	private static ListView findList(View view) {
		// Searches depth first and returns the first ListView found, or null when the tree has
		// none.
		if (view instanceof ListView) return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void expandableCategoryHidesAndShowsChildrenAndAddsRemovesAndFindsThem() {
		assertEquals(-1, position("ex_more_check"));
		assertNotNull(activity.findPreference("ex_more_check"));
		PreferenceGroup more = (PreferenceGroup) click("ex_more");
		// Once expanded, the category's children are listed right after it, with ex_more_check2
		// two rows below.
		assertEquals(position("ex_more") + 2, position("ex_more_check2"));
		CheckBoxPreference added = new CheckBoxPreference(activity);
		added.setKey("ex_more_added");
		more.addPreference(added);
		assertTrue(more.removePreference(activity.findPreference("ex_more_check")));
		idle();
		assertEquals(-1, position("ex_more_check"));
		// After the removal, the added child is listed two rows below the category, following
		// ex_more_check2.
		assertEquals(position("ex_more") + 2, position("ex_more_added"));
		// Clicking the expanded category collapses it again and hides its children from the list.
		click("ex_more");
		assertEquals(-1, position("ex_more_check2"));
		more.removeAll();
		click("ex_more");
		assertEquals(-1, position("ex_more_added"));
		// removeAll drops the children from the category, so even findPreference no longer finds
		// them.
		assertNull(activity.findPreference("ex_more_check2"));
	}

	@Test
	public void rateOpensStorePage() {
		click("ex_rate");
		// The rate row starts an intent on the store's details page for this app's own package.
		assertEquals("market://details?id=" + activity.getPackageName(),
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
