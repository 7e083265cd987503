/*
 * Choosing a row in an IntListPreference dialog records its index and confirms it as though the
 * positive button were pressed.
 */
package com.pelmetix.lib.preference;

import android.content.DialogInterface;

final class ListItemClickListener implements DialogInterface.OnClickListener {
	final IntListPreference preference;
	ListItemClickListener(IntListPreference preference) {
		this.preference = preference;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before onClick so the positive-button path sees the new choice.
		preference.selectedIndex = which;
		preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
