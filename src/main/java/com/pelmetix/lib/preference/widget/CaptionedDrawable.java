/*
 * Pairs a drawable with a caption, shown as a badge in a grid cell; tag is free caller data.
 */
package com.pelmetix.lib.preference.widget;

import android.graphics.drawable.Drawable;

public final class CaptionedDrawable {
	public final Drawable drawable;
	public final CharSequence caption;
	public Object tag;

	public CaptionedDrawable(Drawable drawable, CharSequence caption) {
		this.drawable = drawable;
		this.caption = caption;
	}
}
