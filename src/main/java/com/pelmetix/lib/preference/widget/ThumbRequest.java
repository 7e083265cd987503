/*
 * Load tag that tells onImageLoaded which url finished, its disk file, and whether it was read
 * from that file.
 */
package com.pelmetix.lib.preference.widget;

import java.io.File;

final class ThumbRequest {
	final GalleryGridView.MyAdapter owner;
	final String url;
	final File file;
	final boolean fromCache;

	ThumbRequest(GalleryGridView.MyAdapter owner, String url, File file, boolean fromCache) {
		this.owner = owner;
		this.url = url;
		this.file = file;
		this.fromCache = fromCache;
	}
}
