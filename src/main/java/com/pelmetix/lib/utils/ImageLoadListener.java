/*
 * Hands a requested path and the caller's tag back together with the loaded bitmap.
 */
package com.pelmetix.lib.utils;

import android.graphics.Bitmap;

/**
 * Receives a loaded image on the main thread; the bitmap is null when loading failed.
 */
public interface ImageLoadListener {
	public void onImageLoaded(String path, Bitmap bitmap, Object tag);
}
