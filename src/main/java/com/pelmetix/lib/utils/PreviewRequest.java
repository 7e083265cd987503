/*
 * Immutable record of one load: the path, whether a full-size image or a thumbnail is wanted, the
 * listener and the caller's tag.
 */
package com.pelmetix.lib.utils;

/**
 * One load request queued on the ImagePreviewLoader worker.
 */
final class PreviewRequest {
	final String path;
	final boolean fullSize;
	final ImageLoadListener listener;
	final Object tag;

	PreviewRequest(String path, boolean fullSize, ImageLoadListener listener, Object tag) {
		this.path = path;
		this.fullSize = fullSize;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public String toString() {
		return (fullSize ? "full " : "thumbnail ") + path;
	}
}
