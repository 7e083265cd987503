/*
 * Click handler that closes its album dialog, used on the empty-state button when the dialog shows
 * no buttons.
 */
package com.pelmetix.app;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final GalleryAlbumSelectionDialog dialog;
	public void onClick(View v) {
		dialog.dismiss();
	}

	DismissClickListener(GalleryAlbumSelectionDialog dialog) {
		this.dialog = dialog;
	}
}
