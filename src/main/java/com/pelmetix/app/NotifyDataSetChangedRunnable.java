/*
 * Refreshes the adapter's list, first removing any further queued copies of this refresh runnable
 * so repeated posts collapse into one refresh.
 */
package com.pelmetix.app;

import tiny.lib.misc.AppContextHolder;

final class NotifyDataSetChangedRunnable implements Runnable {
	public final void run() {
		AppContextHolder.removeCallbacks(adapter.refreshRunnable);
		adapter.notifyDataSetChanged();
	}

	NotifyDataSetChangedRunnable(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	final AlbumAdapter adapter;
}
