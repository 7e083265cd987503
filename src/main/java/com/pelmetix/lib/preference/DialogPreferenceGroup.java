/*
 * Keeps its children in its own lists instead of PreferenceGroup's, so they never show in the
 * parent list; a click or show() opens a GroupDialog over them. Removal only marks a child as
 * excluded. The preference manager helper is looked up once the group joins a hierarchy.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A row whose children are not shown in the list but in a dialog of their own (GroupDialog),
 * opened by a click on the row or by show(). A change made in the dialog reaches the group's
 * change listener once the dialog closes.
 */
public class DialogPreferenceGroup extends PreferenceGroup {
	/** Children in the order they were added */
	final ArrayList<Preference> preferences = new ArrayList<Preference>();
	/** Children removed with removePreference; the dialog leaves them out. */
	final HashSet<Preference> excludedPreferences = new HashSet<Preference>();
	PrefManagerHelper prefHelper;

	public DialogPreferenceGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Children are kept for the dialog instead of joining this group's list.
	 */
	@Override
	protected boolean onPrepareAddPreference(Preference preference) {
		// A child is listed only once; adding a removed child again brings it back by clearing its
		// exclusion.
		if (!preferences.contains(preference)) preferences.add(preference);
		excludedPreferences.remove(preference);
		// False keeps PreferenceGroup from adding the child to its own list.
		return false;
	}

	@Override
	public boolean removePreference(Preference preference) {
		// False when the child was never added or is already excluded.
		return preferences.contains(preference) && excludedPreferences.add(preference);
	}

	@Override
	protected void onAttachedToHierarchy(PreferenceManager preferenceManager) {
		super.onAttachedToHierarchy(preferenceManager);
		prefHelper = PrefManagerHelper.forManager(preferenceManager);
	}

	@Override
	protected void onClick() {
		show();
	}

	public void show() {
		new GroupDialog(this, getContext()).show();
	}

	/** Redeclared so that GroupDialog can reach it. */
	@Override
	protected boolean callChangeListener(Object newValue) {
		return super.callChangeListener(newValue);
	}
}
