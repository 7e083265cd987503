/*
 * Lets a ViewPager size itself to its content inside a dialog by turning a loose height into an
 * exact one before ViewPager's own measuring.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager for dialogs: without an exact height it takes the height of its tallest page.
 */
public class DialogViewPager extends ViewPager {
	public DialogViewPager(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Only pages currently added as children count, and each is measured with the
				// pager's own specs.
				child.measure(widthMeasureSpec, heightMeasureSpec);
				height = Math.max(height, child.getMeasuredHeight());
			}
			// An AT_MOST bound still caps the result.
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
