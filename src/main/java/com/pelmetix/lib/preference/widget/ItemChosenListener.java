/*
 * Receives a tapped cell: its url, or its CaptionedDrawable entry.
 */
package com.pelmetix.lib.preference.widget;

public interface ItemChosenListener {
	public void onItemChosen(String url, CaptionedDrawable drawable);
}
