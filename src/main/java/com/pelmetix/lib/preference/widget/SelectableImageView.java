/*
 * Image view that draws its image through a highlight color filter while pressed, and with no
 * filter otherwise. The filter is built once per instance from a ColorMatrix adjusted by
 * ColorMatrixHelper, then reused on every press.
 */
package com.pelmetix.lib.preference.widget;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.ImageView;

import com.pelmetix.lib.utils.ColorMatrixHelper;

public class SelectableImageView extends ImageView {
	private ColorFilter colorFilter;

	public SelectableImageView(Context context) {
		super(context);
		setupColorFilter();
	}

	public SelectableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupColorFilter();
	}

	public SelectableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupColorFilter();
	}

	/**
	 * Every constructor calls this, so colorFilter is set before any state change reaches
	 * drawableStateChanged.
	 */
	private void setupColorFilter() {
		ColorMatrix cm = new ColorMatrix();
		ColorMatrixHelper.applyHighlight(cm);
		colorFilter = new ColorMatrixColorFilter(cm);
	}

	// filter is applied only while pressed
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// stateSetMatches is true when the current drawable state includes state_pressed. Passing
		// null removes the filter on release.
		setColorFilter(StateSet.stateSetMatches(new int[] { android.R.attr.state_pressed }, getDrawableState()) ? colorFilter : null);
	}
}
