/*
 * Memory cache for album thumbnails that weighs each entry by its bitmap's bytes, row bytes times
 * height, counting a null value as zero.
 */
package com.pelmetix.app;

import android.graphics.Bitmap;

import unnamed.MemoryCache;

final class BitmapSizer extends MemoryCache {
	@Override
	protected final int sizeOf(Object value) {
		Bitmap bitmap = (Bitmap) value;
		if (bitmap == null) return 0;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	BitmapSizer(AlbumAdapter adapter, GalleryAlbumSelectionDialog dialog) {
		super();
		this.adapter = adapter;
		this.dialog = dialog;
	}

	final AlbumAdapter adapter;
	final GalleryAlbumSelectionDialog dialog;
}
