/*
 * Lays out clickable tab titles in a row and colours the selected one; TabPagerAdapter adds the
 * tabs and tells the header which one is selected.
 */
package com.pelmetix.lib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles over a ViewPager; the selected tab is highlighted.
 */
public class ViewPagerHeader extends LinearLayout {
	static final int SELECTED_BG = 0xFF1E5AA0, IDLE_BG = 0xFF3A3A3A;

	public ViewPagerHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Adds a tab title; a click on it goes to the listener. */
	final void addTab(CharSequence title, View.OnClickListener listener) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextColor(0xFFFFFFFF);
		tab.setOnClickListener(listener);
		// Zero width with weight 1 shares the row equally among the tabs.
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		// The first tab starts selected; later tabs keep the current selection and are restyled,
		// so a new tab gets the idle look.
		setSelectedTab(getChildCount() == 1 ? 0 : selected);
	}

	final void setSelectedTab(int index) {
		selected = index;
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setBackgroundColor(i == index ? SELECTED_BG : IDLE_BG);
			tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
		}
	}

	private int selected;
}
