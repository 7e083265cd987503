/*
 * Shows a dialog when clicked. Its message is the app's label and its title is this preference's
 * title when one is set. The neutral OK button only closes the dialog, while the positive button
 * opens the store page through MarketClickListener. The dialog needs the owning Activity, which
 * PrefManagerHelper gets from PreferenceManager by reflection.
 */
package com.lanlelin.cardgames.engine.ui.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.lanlelin.cardgames.engine.StringIds;

public class AboutPreference extends Preference {
	
	public AboutPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AboutPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AboutPreference(Context context) {
		super(context);
	}
	
	@Override
	protected void onClick() {
			PrefManagerHelper helper = new PrefManagerHelper(getPreferenceManager());
			CharSequence title = getTitle();
			Activity prefManagerActivity = helper.getActivity();
			AlertDialog.Builder builder = new AlertDialog.Builder(prefManagerActivity);
			String marketMsg = prefManagerActivity.getResources().getString(StringIds.openMarket);
			builder.setMessage(prefManagerActivity.getString(prefManagerActivity.getApplicationInfo().labelRes))
				.setNeutralButton(android.R.string.ok, null)
				.setPositiveButton(marketMsg, new MarketClickListener(prefManagerActivity));
			// A null title leaves the dialog untitled rather than blank-titled.
			if (title != null) {
				builder.setTitle(title);
			}
			AlertDialog dialog = builder.create();
			dialog.show();
	}
}
