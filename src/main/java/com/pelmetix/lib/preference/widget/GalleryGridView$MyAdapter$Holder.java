package com.pelmetix.lib.preference.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tiny.lib.misc.app.ViewHolder;
import tiny.lib.misc.utils.ResourceStrings;

/**
 * A cell has a thumbnail, a centered label for text states, and a bottom badge for captions.
 */
class GalleryGridView$MyAdapter$Holder extends ViewHolder {
	ImageView thumbnail;
	TextView label;
	TextView badge;
	final GalleryGridView$MyAdapter adapter;

	public GalleryGridView$MyAdapter$Holder(GalleryGridView$MyAdapter adapter, View v) {
		super(v);
		this.adapter = adapter;
	}

	/**
	 * Text state hides both the image and the badge.
	 */
	public final void showText(String text) {
		thumbnail.setVisibility(View.GONE);
		badge.setVisibility(View.GONE);
		setTextOrHide(label, text);
	}

	public final void showBitmap(Bitmap bitmap) {
		if (bitmap == null)
			showText(ResourceStrings.get("ggv_loading"));
		else {
			// URL thumbnails carry no caption.
			setTextOrHide(badge, null);

			thumbnail.setVisibility(View.VISIBLE);
			thumbnail.setImageBitmap(bitmap);

			label.setVisibility(View.GONE);
		}
	}

	public final void showEntry(CaptionedDrawable entry) {
		// A null entry or a null drawable falls back to the loading text.
		if (entry == null || entry.drawable == null)
			showText(ResourceStrings.get("ggv_loading"));
		else {
			setTextOrHide(badge, entry.caption);

			thumbnail.setVisibility(View.VISIBLE);
			thumbnail.setImageDrawable(entry.drawable);

			label.setVisibility(View.GONE);
		}
	}
}
