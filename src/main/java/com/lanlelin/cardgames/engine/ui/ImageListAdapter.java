/*
 * Builds the rows of a single-choice list. Each row has an icon and a checkable label, and the row
 * at a preset index is checked. Icons come from two parallel arrays indexed by position: a
 * resource id, or a bitmap when that id is -1.
 */
package com.lanlelin.cardgames.engine.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.lanlelin.cardgames.engine.Layouts;
import com.lanlelin.cardgames.engine.ViewIds;

/**
 * The list adapter for the image list preference.
 * Displays a list with a image icon, and text
 */
public final class ImageListAdapter extends ArrayAdapter {
	/**
	 * Position of the row shown checked; an index outside the list checks no row.
	 */
	private int currentIndex = 0;
	private int[] resourceIds = null;
	private android.graphics.Bitmap[] bitmaps = null;


	public ImageListAdapter(Context context, int textViewResourceId,
			CharSequence[] objects, int[] resIds, android.graphics.Bitmap[] bmps, int index) {
		super(context, textViewResourceId, objects);
		this.currentIndex = index;
		this.resourceIds = resIds;
		this.bitmaps = bmps;
	}
	
	/**
	 * Casts the context to Activity, so the adapter must be built with an Activity context or this
	 * throws ClassCastException.
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		//Inflate view
		LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
		// A fresh row is inflated on every call and convertView is not reused, so no earlier check
		// state carries over.
		View row = inflater.inflate(Layouts.imageListItem, parent, false);

		//Setup image
		ImageView imageView = (ImageView)row.findViewById(ViewIds.image);
		// Both arrays must be at least as long as the item list. An id of -1 means no resource, so
		// the bitmap is tried; with neither, the image stays empty.
		if(-1 != resourceIds[position]) {
			imageView.setImageResource(resourceIds[position]);
		} else if (bitmaps[position] != null) {
			imageView.setImageBitmap(bitmaps[position]);
		}

		//Setup text
		CheckedTextView textView = (CheckedTextView)row.findViewById(ViewIds.checkedText);
		textView.setText((CharSequence)super.getItem(position));

		//Select current item
		if(position == currentIndex) {
			// Only ever set to true: every other row is newly inflated and therefore starts
			// unchecked.
			textView.setChecked(true);
		}

		return row;
	}
}
