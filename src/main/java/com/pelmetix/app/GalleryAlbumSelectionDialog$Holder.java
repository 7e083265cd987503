package com.pelmetix.app;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetix.lib.utils.ImagePreviewLoader;
import com.pelmetix.widgets.WidgetIds;

import java.lang.ref.SoftReference;

import tiny.lib.misc.app.ViewHolderBase;
import tiny.lib.misc.utils.StringUtils;

/**
 * Row views for one album, plus the last thumbnail bound, held softly so memory pressure can
 * reclaim it.
 */
class GalleryAlbumSelectionDialog$Holder extends ViewHolderBase {
	String boundPath;
	SoftReference thumbnailRef;

	public GalleryAlbumSelectionDialog$Holder(View view) {
		super(view);
		titleView = (TextView)findView(WidgetIds.album_title);
		subtitleView = (TextView)findView(WidgetIds.album_subtitle);
		thumbView = (ImageView)findView(WidgetIds.album_thumb);
		checkBox = (CheckBox)findView(WidgetIds.album_check);
		checkContainer = findView(WidgetIds.album_check_container);
		thumbView.getLayoutParams().width = ImagePreviewLoader.getInstance().getThumbSize();
	}

	public final void setThumbnail(String path, Bitmap bitmap) {
		// A null bitmap clears the binding, so the next getCachedThumbnail misses and a reload is
		// requested.
		if(bitmap == null) {
			thumbnailRef = null;
			boundPath = null;
			thumbView.setImageBitmap(null);
			return;
		}
		// When the same path is already bound, the existing image is kept.
		if(StringUtils.areEqual(boundPath, path)) return;
		thumbnailRef = new SoftReference(bitmap);
		boundPath = path;
		thumbView.setImageBitmap(bitmap);
	}

	public final Bitmap getCachedThumbnail(String path) {
		Bitmap bitmap = null;
		if (StringUtils.areEqual(boundPath, path) && thumbnailRef != null)
			bitmap = (Bitmap)thumbnailRef.get();
		// A different path or a collected bitmap forgets the binding, and the caller falls back to
		// the cache or the loader.
		if (bitmap == null) {
			boundPath = null;
			thumbnailRef = null;
		}
		return bitmap;
	}

	TextView titleView;
	TextView subtitleView;
	ImageView thumbView;
	CheckBox checkBox;
	View checkContainer;
	Album album;
}
