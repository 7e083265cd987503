/*
 * Records the tapped item index on the ExListPreference, reports it as a positive button click,
 * then dismisses the dialog.
 */
package com.pelmetix.lib.preference;

import android.content.DialogInterface;

final class ExListClickListener implements DialogInterface.OnClickListener {
	final ExListPreference preference;

	ExListClickListener(ExListPreference p) {
		super();
		this.preference = p;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		preference.clickedIndex = which;
		preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
