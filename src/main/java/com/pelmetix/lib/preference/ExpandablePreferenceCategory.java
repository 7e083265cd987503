/*
 * Holds every child in an ExpandablePreferenceHelper, while PreferenceGroup's own list holds only
 * the rows currently shown. Add, remove and find go to the helper, which calls back into the same
 * methods to change the shown list; the inHelper flag routes those nested calls to
 * PreferenceGroup. The list asks getPreferenceCount and getPreference, answered from the helper,
 * while getCount and getVisiblePreference expose PreferenceGroup's list back to the helper.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Category whose children show only while it is expanded (attribute "expanded"); a click on the
 * header flips it.
 */
public class ExpandablePreferenceCategory extends PreferenceCategory implements PreferenceContainer, PreferenceList {
	private final ExpandablePreferenceHelper helper;
	/** The list showing this row, for ScrollToLastRunnable */
	ListView listView;
	/** Set while the helper passes a call on to PreferenceGroup's own list. */
	private boolean inHelper;

	public ExpandablePreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
		helper = new ExpandablePreferenceHelper(context, attrs, this);
		setSelectable(true);
	}

	/** The header takes clicks. */
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	protected void onClick() {
		helper.expanded = !helper.expanded;
		helper.rebuild();
		// Posted so that the scroll runs after the list has laid out the new rows.
		if (helper.expanded && listView != null) listView.post(new ScrollToLastRunnable(this));
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// Only a ListView parent is remembered; otherwise listView keeps its last value.
		if (parent instanceof ListView) listView = (ListView) parent;
		return super.onCreateView(parent);
	}

	/** Add, remove and find go through the helper, which passes them on to PreferenceGroup's own. */
	@Override
	public boolean addPreference(Preference preference) {
		if (inHelper) return super.addPreference(preference);
		inHelper = true;
		helper.addPreference(preference);
		inHelper = false;
		// Always true, whatever the helper did.
		return true;
	}

	@Override
	public boolean removePreference(Preference preference) {
		if (inHelper) return super.removePreference(preference);
		inHelper = true;
		boolean removed = helper.removePreference(preference);
		inHelper = false;
		return removed;
	}

	@Override
	public Preference findPreference(CharSequence key) {
		if (inHelper) return super.findPreference(key);
		inHelper = true;
		Preference found = helper.findPreference(key);
		inHelper = false;
		return found;
	}

	@Override
	public void removeAll() {
		// Clearing starts at the helper; PreferenceGroup's own list is emptied in
		// onPreferencesCleared.
		helper.clear();
	}

	/** The children the list shows: none while collapsed. */
	@Override
	public int getPreferenceCount() {
		return helper.getVisibleCount();
	}

	@Override
	public Preference getPreference(int index) {
		return helper.getVisiblePreference(index);
	}

	@Override
	public int getCount() {
		// super gives PreferenceGroup's own count, bypassing the helper-backed override above.
		return super.getPreferenceCount();
	}

	@Override
	public Preference getVisiblePreference(int index) {
		return super.getPreference(index);
	}

	@Override
	public Preference getItem(int index) {
		// Taken from the helper's full list, whether the child is shown or not.
		return helper.getPreference(index);
	}

	@Override
	public void refresh() {
		notifyHierarchyChanged();
	}

	@Override
	public void onPreferencesCleared() {
		super.removeAll();
	}
}
