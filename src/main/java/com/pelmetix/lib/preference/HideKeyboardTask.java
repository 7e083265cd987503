/*
 * Runnable that sets the slider dialog's soft input mode to always hidden, then hides the keyboard
 * for the edit text's window.
 */
package com.pelmetix.lib.preference;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import tiny.lib.misc.AppContextHolder;

import unnamed.Logger;

final class HideKeyboardTask implements Runnable {
	final SliderPreference preference;

	HideKeyboardTask(SliderPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void run() {
		Dialog dialog = preference.getDialog();
		// Null when the dialog does not exist yet.
		if(dialog != null) {
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		InputMethodManager imm = (InputMethodManager) AppContextHolder.getSystemService(Context.INPUT_METHOD_SERVICE);
		{
			IBinder token = preference.editText.getWindowToken();
			// The token is null while the edit text is not attached to a window, and then the hide
			// request is skipped.
			if(token != null) {
				imm.hideSoftInputFromWindow(token, 0);
				Logger.debug("imm.hideSoftInput()");
			}
		}	
	}
}
