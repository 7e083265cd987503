/*
 * A preference whose click passes its context, the text "Feedback Message" and null as the third
 * argument to Logger.report.
 */
package com.lanlelin.cardgames.engine.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import unnamed.Logger;

public class DebugPreference extends Preference {
	
	public DebugPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DebugPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DebugPreference(Context context) {
		super(context);
	}
	
	@Override
	protected void onClick() {
		Logger.report(getContext(), "Feedback Message", null);
	}
}
