/*
 * Handles taps on album rows: in select mode it toggles the row's checkbox and refreshes the
 * confirm button, otherwise it picks that folder and closes the dialog. Taps before the adapter
 * exists are ignored.
 */
package com.pelmetix.app;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final GalleryAlbumSelectionDialog dialog;
	public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		if (dialog.adapter != null) {
			Album album = dialog.adapter.getAlbum(pos);
			if(dialog.multiSelectEnabled && dialog.selectMode) {
				dialog.adapter.toggleSelection(pos, view);
				dialog.updateConfirmButton();
			} else {
				dialog.selectPath(album.directory.getAbsolutePath());
				dialog.dismiss();
			}
		}
	}

	ItemClickListener(GalleryAlbumSelectionDialog dialog) {
		this.dialog = dialog;
	}
}
