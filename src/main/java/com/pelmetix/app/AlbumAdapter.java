/*
 * Binds scanned albums to list rows for the album dialog, showing name, path, photo count, a cover
 * thumbnail and, in select mode, a checkbox. A cover comes first from the row holder's soft
 * reference, then from a memory cache whose entry sizes come from BitmapSizer, and otherwise is
 * requested from ImagePreviewLoader, which calls onImageLoaded with the holder as its data. The
 * holder-to-path map lets a late result reach a row only if that row still shows the same cover.
 * Selection is kept both in each Album's included flag and in a list of positions that the dialog
 * reads for its confirm button.
 */
package com.pelmetix.app;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;

import com.pelmetix.lib.utils.ImageLoadListener;
import com.pelmetix.lib.utils.ImagePreviewLoader;
import com.pelmetix.widgets.WidgetIds;
import com.pelmetix.widgets.WidgetLayouts;
import com.pelmetix.widgets.WidgetStrings;

import java.util.ArrayList;
import java.util.WeakHashMap;

import tiny.lib.misc.app.ViewHolderBase;
import tiny.lib.misc.utils.StringUtils;

import unnamed.MemoryCache;

final class AlbumAdapter extends BaseAdapter implements ImageLoadListener {
	public final Album getAlbum(int position) {
		return albums[position];
	}

	public AlbumAdapter(GalleryAlbumSelectionDialog dialog, Album[] initialAlbums, boolean selectable) {
		super();
		this.dialog = dialog;
		refreshRunnable = new NotifyDataSetChangedRunnable(this);

		// A null scan result becomes an empty array, so getCount and getItem never see null.
		if (initialAlbums == null) initialAlbums = new Album[0];
		albums = initialAlbums;
		this.selectable = selectable;
		selectedPositions = new ArrayList<Integer>();
		// Positions start from albums the scan already marked included, so a reopened dialog's
		// earlier picks count for hasSelection.
		for (int i = 0; i < initialAlbums.length; i++)
			if (initialAlbums[i].included) selectedPositions.add(Integer.valueOf(i));

		bitmapCache = new BitmapSizer(this, dialog);
		holderPaths = new WeakHashMap<GalleryAlbumSelectionDialog.Holder, String>();
	}

	public final void setSelectable(boolean needSelect) {
		if (needSelect == selectable) return;
		selectable = needSelect;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return albums.length;
	}

	@Override
	public final Object getItem(int index) {
		return albums[index];
	}

	@Override
	public final long getItemId(int index) {
		// Album does not override hashCode, so the id is the object's identity hash, stable while
		// this array is shown.
		return albums[index].hashCode();
	}

	@Override
	public final void onImageLoaded(String path, Bitmap bitmap, Object data) {
		// Null bitmaps are not cached, so a failed load is requested again the next time the row
		// is bound.
		if (bitmap != null) bitmapCache.put(path, bitmap);
		GalleryAlbumSelectionDialog.Holder holder = (GalleryAlbumSelectionDialog.Holder)data;
		String tag = holderPaths.get(holder);
		// The holder is applied only if it still maps to this path; a recycled holder bound to
		// another album since the request ignores the result.
		if (StringUtils.areEqual(tag, path))
			holder.setThumbnail(tag, bitmap);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GalleryAlbumSelectionDialog.Holder holder = (GalleryAlbumSelectionDialog.Holder)ViewHolderBase.obtain(
				GalleryAlbumSelectionDialog.Holder.class, convertView, parent.getContext(), parent, WidgetLayouts.album_list_item);
		Album a = albums[position];
		holder.album = a;
		holder.titleView.setText(a.displayName);
		holder.subtitleView.setText(parent.getContext().getString(WidgetStrings.album_subtitle_format, a.displayPath, a.photoCount));

		ImageView iv = holder.thumbView;
		String coverPath = a.coverPath;
		// Lookup order is the holder's own soft-referenced bitmap, then the adapter cache; only a
		// miss in both starts a load below.
		Bitmap cover = holder.getCachedThumbnail(coverPath);
		if (cover == null) cover = (Bitmap)bitmapCache.get(coverPath);
		// The path is recorded for every bind, so that onImageLoaded matches only this holder's
		// latest cover and a late result for its earlier album is not shown.
		holderPaths.put(holder, coverPath);
		if (cover == null) {
			ImagePreviewLoader.getInstance().loadThumbnail(coverPath, this, holder);
		}
		// On a miss this sets null, clearing a recycled row's old image until onImageLoaded
		// arrives.
		iv.setImageBitmap(cover);
		// Outside select mode the checkbox container is INVISIBLE rather than GONE, so it keeps
		// its space and rows do not shift when the mode changes.
		if (selectable) {
			holder.checkContainer.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(a.included);
		} else holder.checkContainer.setVisibility(View.INVISIBLE);

		return holder.root;
	}

	public final void toggleSelection(int pos, View rowView) {
		Album a = albums[pos];
		a.included = !a.included;
		// Integer.valueOf on removal makes List.remove match by value instead of removing by
		// index.
		if (a.included) selectedPositions.add(pos);
		else selectedPositions.remove(Integer.valueOf(pos));

		// The clicked row's checkbox is updated in place to avoid rebinding every row; a row
		// without one falls back to a full refresh.
		View childCheckBox = rowView.findViewById(WidgetIds.album_check);
		if(childCheckBox != null && childCheckBox instanceof Checkable) {
			((Checkable) childCheckBox).setChecked(a.included);
		} else { // fallback: reload full list
			notifyDataSetChanged();
		}
	}

	public final boolean hasSelection() {
		return !selectedPositions.isEmpty();
	}

	final Runnable refreshRunnable;

	private final Album albums[];
	private boolean selectable;
	final ArrayList<Integer> selectedPositions;

	private final MemoryCache bitmapCache;

	/**
	 * Weak keys let recycled or dropped holders be collected without ever clearing this map.
	 */
	private final WeakHashMap<GalleryAlbumSelectionDialog.Holder, String> holderPaths;
	final GalleryAlbumSelectionDialog dialog;
}
