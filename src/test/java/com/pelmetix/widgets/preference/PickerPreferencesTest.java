/*
 * Drives the colour swatch and gravity preferences of the library example through their dialogs
 * and reads the stored ints back. open clicks a preference on the screen and idles the looper, so
 * its dialog is built before the test reaches into it. confirm presses the positive button and
 * idles again, so the value is stored before it is read. The swatch test covers a tap on the grid,
 * a typed hex value and text that does not parse. The gravity test taps one cell on the board for
 * each of three preference modes.
 */
package com.pelmetix.widgets.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.lanlelin.cardgames.upwardanddownward.R;
import com.pelmetix.LibraryExampleRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The colour and gravity pickers of the library example, through their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class PickerPreferencesTest {
    private LibraryExampleRunner.Example activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(LibraryExampleRunner.Example.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private AlertDialog open(String key) {
        DialogPreference p = (DialogPreference) activity.findPreference(key);
        p.performClick(activity.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) p.getDialog();
    }

    private void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedSwatchAndTypedHexArePersistedUnlessRefused() {
        Preference swatch = activity.findPreference("ex_swatch");
        for (boolean refused : new boolean[] { true, false }) {
            // A change listener that returns false keeps the value from being stored, so the first
            // pass expects the earlier value and the second pass the tapped swatch's value.
            swatch.setOnPreferenceChangeListener(refused ? (p, value) -> false : null);
            AlertDialog dialog = open("ex_swatch");
            GridView grid = dialog.findViewById(R.id.swatch_grid);
            // Tapping a swatch closes the dialog on its own, with no positive button.
            grid.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertEquals(refused ? 0xFF1565C0 : 0xFFC62828, prefs.getInt("ex_swatch", 0));
        }

        AlertDialog dialog = open("ex_swatch");
        EditText hex = dialog.findViewById(android.R.id.edit);
        // The hex field shows the stored colour as a hash followed by eight digits, alpha first.
        assertEquals("#FFC62828", hex.getText().toString());
        // Eight digits without a hash are accepted, alpha included, and stored as 0x80336699.
        hex.setText("80336699");
        confirm(dialog);
        assertEquals(0x80336699, prefs.getInt("ex_swatch", 0));

        dialog = open("ex_swatch");
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("not a colour");
        confirm(dialog);
        assertEquals(0x80336699, prefs.getInt("ex_swatch", 0));
    }

    @Test
    public void gravityChosenOnTheBoardIsPersistedForEachMode() {
        String[] keys = { "ex_gravity_h", "ex_gravity_v", "ex_gravity" };
        // Row and column of the cell to tap; for example, row 1, column 2 on the horizontal board
        // gives RIGHT with CENTER_VERTICAL.
        int[][] cells = { { 1, 2 }, { 0, 1 }, { 2, 0 } };
        int[] expected = { Gravity.RIGHT | Gravity.CENTER_VERTICAL, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                Gravity.BOTTOM | Gravity.LEFT };
        for (int i = 0; i < keys.length; i++) {
            AlertDialog dialog = open(keys[i]);
            ViewGroup board = dialog.findViewById(R.id.gravity_board);
            ((ViewGroup) board.getChildAt(cells[i][0])).getChildAt(cells[i][1]).performClick();
            confirm(dialog);
            assertEquals(keys[i], expected[i], prefs.getInt(keys[i], 0));
        }
    }
}
