/*
 * Shows a group's preferences, minus the excluded ones, in a list backed by a new
 * PreferenceScreen. Each shown child reports its changes here, and only the last reported value is
 * kept. When the dialog is dismissed, that value is passed once to the group's change listener.
 * The host check runs before showing and again on dismiss.
 */
package com.pelmetix.lib.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import tiny.lib.misc.app.Themes;
import tiny.lib.misc.utils.ReflectionUtils;

final class GroupDialog extends AlertDialog implements
		DialogInterface.OnDismissListener, Preference.OnPreferenceChangeListener {
	final DialogPreferenceGroup group;
	/** Last preference that reported a change */
	private Preference pendingPreference;
	/** New value reported by {@link #pendingPreference} */
	private Object pendingValue;
	private GroupListView listView;
	private PreferenceScreen screen;

	public GroupDialog(DialogPreferenceGroup group, Context context) {
		super(context, Themes.DIALOG);
		this.group = group;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setTitle(group.getTitle());
		setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(
				android.R.string.ok), (DialogInterface.OnClickListener) null);
		setOnDismissListener(this);

		screen = group.getPreferenceManager().createPreferenceScreen(
				getContext());
		for(Preference preference : group.preferences) {
			if(!group.excludedPreferences.contains(preference)) {
				screen.addItemFromInflater(preference);
				// Replaces whatever change listener the child had before.
				preference.setOnPreferenceChangeListener(this);
			}
		}
		listView = new GroupListView(group, getContext());

		listView.setAdapter(screen.getRootAdapter());
		listView.setOnItemClickListener(screen);

		// The screen's onAttachedToActivity is not public, so it is found and called by reflection
		// once the list is wired to the screen.
		ReflectionUtils.findMethod(screen.getClass(), "onAttachedToActivity").invoke(screen);
		// The view must be set before super.onCreate, because that call installs the AlertDialog
		// content.
		setView(listView);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		group.prefHelper.checkHost();
		if(pendingPreference != null)
			group.callChangeListener(pendingValue);
	}

	@Override
	public final void show() {
		group.prefHelper.checkHost();
		super.show();
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		this.pendingPreference = preference;
		this.pendingValue = newValue;
		// Returning true lets each child's change go through.
		return true;
	}
}
