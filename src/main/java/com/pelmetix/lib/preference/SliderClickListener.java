/*
 * Click handler that resets an InlineSliderPreference to its default value, when it has one and
 * the change listener accepts it.
 */
package com.pelmetix.lib.preference;

import android.view.View;

final class SliderClickListener implements View.OnClickListener {
	final InlineSliderPreference preference;
	SliderClickListener(InlineSliderPreference preference) {
		this.preference = preference;
	}
	
	@Override
	public void onClick(View v) {
		if (preference.defaultValue != null && preference.callChangeListener(preference.defaultValue)) {
			preference.clampAndSet(preference.defaultValue, true);
		}
	}
}
