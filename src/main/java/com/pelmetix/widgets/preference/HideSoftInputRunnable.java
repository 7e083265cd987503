/*
 * Runnable that hides the soft keyboard for a ColorPickerPreference. It first sets the open
 * dialog's window to keep the keyboard hidden, then asks the input method manager to hide input
 * for the window holding the preference's inputView.
 */
package com.pelmetix.widgets.preference;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import tiny.lib.misc.AppContextHolder;

final class HideSoftInputRunnable implements Runnable {
    final ColorPickerPreference preference;

    HideSoftInputRunnable(ColorPickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void run() {
        Dialog dialog = preference.getDialog();
        if (dialog != null) {
            // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard hidden when the dialog's window
            // gets focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        InputMethodManager manager = (InputMethodManager) AppContextHolder.get(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = preference.inputView.getWindowToken();
        // The window token is null while inputView is not attached to a window, and then no hide
        // request is made.
        if (windowToken != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
