/*
 * Title-row toggle handler that flips the dialog between single-pick and select mode.
 */
package com.pelmetix.app;

import android.view.View;

final class SelectToggleListener implements View.OnClickListener {
	final GalleryAlbumSelectionDialog dialog;
	public void onClick(View v) {
		dialog.setSelectMode(!dialog.selectMode);
	}

	SelectToggleListener(GalleryAlbumSelectionDialog dialog) {
		this.dialog = dialog;
	}
}
