/*
 * When the category is the last visible row of its list, moves the selection one row further so
 * the row below it comes into view.
 */
package com.pelmetix.lib.preference;

import android.widget.ListAdapter;

import unnamed.Logger;

final class ScrollToLastRunnable implements Runnable {
	final ExpandablePreferenceCategory category;
	
	ScrollToLastRunnable(ExpandablePreferenceCategory category) {
		this.category = category;
	}

	@Override
	public void run() {
		try {
			if (category.listView != null) {
				int last = category.listView.getLastVisiblePosition();
				ListAdapter adapter = category.listView.getAdapter();
				if (last < category.listView.getCount() && adapter.getItem(last) == category) {
					category.listView.setSelection(last + 1);
				}				
			}
		} catch (Exception e) {
			// Any failure, such as a null adapter, is only logged.
			Logger.exception("prefsListScroller", e);
		}
	}
}
