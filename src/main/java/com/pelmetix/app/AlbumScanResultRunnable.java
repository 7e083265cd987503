/*
 * Applies a finished scan on the thread the task posts to: it builds a fresh adapter, shows either
 * the album list or the empty view, then refreshes the confirm button and hides the progress view.
 */
package com.pelmetix.app;

import android.content.DialogInterface;
import android.view.View;

final class AlbumScanResultRunnable implements Runnable {
	public final void run() {
		GalleryAlbumSelectionDialog dialog = task.dialog;
		// Checkboxes appear only if multi-select is allowed and the dialog is in select mode.
		dialog.adapter = new AlbumAdapter(dialog, albums, dialog.multiSelectEnabled && dialog.selectMode);
		// A null result means the dialog was dismissed during the scan and is handled like finding
		// no albums.
		if (albums == null || albums.length == 0) {
			dialog.emptyView.setVisibility(View.VISIBLE);
			boolean hasButtons = dialog.isButtonVisible(DialogInterface.BUTTON_POSITIVE)
				|| dialog.isButtonVisible(DialogInterface.BUTTON_NEGATIVE)
				|| dialog.isButtonVisible(DialogInterface.BUTTON_NEUTRAL);
			// The empty view's own close button shows only when none of the dialog's buttons is
			// visible, so the empty dialog still has a way to close.
			dialog.emptyButton.setVisibility(hasButtons ? View.GONE : View.VISIBLE);
			dialog.emptyButton.setOnClickListener(new DismissClickListener(dialog));
		} else {
			dialog.albumList.setAdapter(dialog.adapter);
			dialog.albumList.setVisibility(View.VISIBLE);
		}
		dialog.updateConfirmButton();
		dialog.progressView.setVisibility(View.GONE);
	}

	final AlbumScanTask task;
	final Album[] albums;

	AlbumScanResultRunnable(AlbumScanTask task, Album[] albums) {
		this.task = task;
		this.albums = albums;
	}
}
