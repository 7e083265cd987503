/*
 * Measures as a square whose side is the width the parent allows.
 */
package com.pelmetix.widgets.preference.widgets;

import android.content.Context;
import android.widget.ImageView;

/**
 * Square image view: its height follows its width, as grid swatches need.
 */
public class QuadImageView extends ImageView {
    public QuadImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so ImageView measures against the width
        // only; the next line copies the width into the height, e.g. 120px wide gives 120x120.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
