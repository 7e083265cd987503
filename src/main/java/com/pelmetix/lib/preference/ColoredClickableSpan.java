/*
 * Text span that does nothing when clicked and draws its text color partly transparent.
 */
package com.pelmetix.lib.preference;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class ColoredClickableSpan extends ClickableSpan {
	ColoredClickableSpan() {
		
	}
	
	@Override
	public void onClick(View widget) {
		
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Keeps the RGB bits of the current color and forces alpha to 0xC0.
		ds.setColor(ds.getColor() & 0xFFFFFF | 0xC0000000);
	}
}
