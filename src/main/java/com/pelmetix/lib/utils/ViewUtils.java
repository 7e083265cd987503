/*
 * Small helpers for theme attributes, text styles, dp conversion and the selectable background,
 * shared by the other utilities here.
 */
package com.pelmetix.lib.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

import tiny.lib.misc.AppContextHolder;

public final class ViewUtils {
	
	/**
	 * Returns 0 when the theme does not define the attribute or it is not a resource reference.
	 * The array is recycled on both paths.
	 */
	public static int resolveAttrId(Context ctx, int attrId) {
		TypedArray a = ctx.obtainStyledAttributes(new int[] { attrId });

		if (a != null) {
			if (!a.hasValue(0)) {
				a.recycle();
			} else {
				int res = a.getResourceId(0, 0);
				a.recycle();
				return res;
			}
		}
		return 0;		
	}
	
	/**
	 * The attribute may be a reference to a dimension resource or an inline dimension. Either way
	 * the result is in pixels, and defHeight is used when the theme lacks the attribute.
	 */
	public static float getListItemHeight(Context ctx, float defHeight) {
		TypedArray a = ctx.obtainStyledAttributes(new int[] { android.R.attr.listPreferredItemHeight });

		if (a != null) {
			if (!a.hasValue(0)) {
				a.recycle();
			} else {
				int res = a.getResourceId(0, 0);
				final float dpValue = res != 0 
						? ctx.getResources().getDimension(res) 
						: a.getDimension(0, defHeight);
				a.recycle();
				return dpValue;
			}
		}
		return defHeight;		
	}
	
	public static void copyTextStyle(TextView src, TextView dest)
	{
		dest.setTypeface(src.getTypeface());
		// getTextSize returns pixels, so the size is set in pixel units to avoid scaling it twice.
		dest.setTextSize(TypedValue.COMPLEX_UNIT_PX, src.getTextSize());
		dest.setPaintFlags(src.getPaintFlags());
		dest.setTextColor(src.getTextColors());
		dest.setHintTextColor(src.getHintTextColors());
		dest.setLinkTextColor(src.getLinkTextColors());
	}
	
	public static int dpToPx(int dp) {
		// The cast truncates, so 40dp at density 1.5 gives 60px, and a fractional result is
		// rounded down.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, AppContextHolder.getResources().getDisplayMetrics());
	}
	
	public static int getSelectableItemBackground(Context ctx) {
		// Before Honeycomb the theme attribute may be missing, so a fixed framework drawable is
		// used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return resolveAttrId(ctx, android.R.attr.selectableItemBackground);
		}
		return android.R.drawable.list_selector_background;
	}
}
