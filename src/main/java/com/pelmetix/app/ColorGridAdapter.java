/*
 * Grid adapter that shows each int in its color array as a swatch background, with the theme's
 * selectable-item drawable as the image over it for touch feedback.
 */
package com.pelmetix.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelmetix.lib.utils.ViewUtils;
import com.pelmetix.widgets.preference.widgets.QuadImageView;

public final class ColorGridAdapter extends BaseAdapter {
	public ColorGridAdapter(Context c, int[] initialColors) {
		super();
		context = c;
		// selectorRes holds the resource id returned here, and it is set as each new swatch's image.
		selectorRes = ViewUtils.getSelectableItemBackground(context);
		setColors(initialColors);
	}

	public final void setColors(int[] newColors) {
		// The array is used as given, not copied; notifying redraws every swatch from it.
		colors = newColors;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null array gives an empty grid instead of failing.
		return colors != null ? colors.length : 0;
	}

	@Override
	public final Object getItem(int index) {
		return getColor(index);
	}

	private Integer getColor(int index) {
		return colors[index];
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Integer color = getColor(position);
		View colorView;
		// Only new views get the selector image; recycled views already carry it, so just the
		// background color changes.
		if (convertView == null) {
			colorView = new QuadImageView(context);
			((ImageView)colorView).setImageResource(selectorRes);
		} else colorView = convertView;
		colorView.setBackgroundColor(color);
		return colorView;
	}

	private Context context;
	private int selectorRes;
	private int[] colors;
}
