/*
 * Adds an icon button to the view of an alert dialog. It finds the LinearLayout that holds the
 * dialog's icon view and turns that layout's last child into a stretching spacer if it is
 * wrap-content. It then appends a 40dp clickable ImageView after that child. Any exception is
 * logged and makes the method return null, so callers must check the result.
 */
package com.pelmetix.lib.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.Logger;
import unnamed.LayoutBuilder;

public final class ButtonInjector {
	
	public static ImageView injectButton(View alertDialogView, int buttonId, int imageRes) {
		try {
			Context ctx = alertDialogView.getContext();
			
			LinearLayout btnPanel = (LinearLayout)alertDialogView.findViewById(android.R.id.icon).getParent();
			View spaceV = btnPanel.getChildAt(btnPanel.getChildCount() - 1);
			LinearLayout.LayoutParams spaceLp = (LinearLayout.LayoutParams)spaceV.getLayoutParams();
			// A spacer with zero width and weight 1 takes up all free width in the panel, so the
			// new view appended after it sits at the far end.
			if (spaceLp.width == LayoutBuilder.WRAP_CONTENT) {
				spaceLp.width = 0;
				spaceLp.weight = 1.0f;
				spaceV.setLayoutParams(spaceLp);
			}
			
			ImageView res = new ImageView(ctx);
			res.setId(buttonId);
			res.setClickable(true);
			res.setFocusable(true);
	
			res.setImageResource(imageRes);
			res.setBackgroundResource(ViewUtils.getSelectableItemBackground(ctx));			
	    	final int buttonSize = ViewUtils.dpToPx(40);
	    	res.setMinimumWidth(buttonSize);
	    	res.setMinimumHeight(buttonSize);
			res.setScaleType(ImageView.ScaleType.CENTER);		
			
			btnPanel.addView(res, LayoutBuilder.create().setGravity(Gravity.CENTER_VERTICAL).build());
			return res;
		}
		catch (Exception e) {
			Logger.errorf("injectButton failed", e);
		}
		return null;
	}
}
