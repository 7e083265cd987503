package com.pelmetix.widgets.preference;

import android.app.Dialog;
import android.os.IBinder;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import tiny.lib.misc.AppContextHolder;

final class HideSoftInputRunnable implements Runnable {
    final ColorPickerPreference preference;

    HideSoftInputRunnable(ColorPickerPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void run() {
        Window window;
        Dialog dialog = preference.getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
            // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays hidden when the dialog's
            // window gets focus.
            window.setSoftInputMode(3);
        }
        InputMethodManager manager = (InputMethodManager) AppContextHolder.get("input_method");
        IBinder windowToken = preference.inputView.getWindowToken();
        // There is no token while inputView is detached; then only the window mode above is
        // changed.
        if (windowToken != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
