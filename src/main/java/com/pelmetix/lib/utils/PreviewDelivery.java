/*
 * Pairs a finished request with its bitmap so that both can be posted as one Runnable; run passes
 * them to the loader's deliverResult.
 */
package com.pelmetix.lib.utils;

import android.graphics.Bitmap;

/**
 * Hands a finished load to its listener once it runs on the main thread.
 */
final class PreviewDelivery implements Runnable {
	final ImagePreviewLoader loader;
	final PreviewRequest request;
	final Bitmap bitmap;

	PreviewDelivery(ImagePreviewLoader loader, PreviewRequest request, Bitmap bitmap) {
		this.loader = loader;
		this.request = request;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		loader.deliverResult(request, bitmap);
	}
}
