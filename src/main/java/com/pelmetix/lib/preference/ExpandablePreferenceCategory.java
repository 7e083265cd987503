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
		if (helper.expanded && listView != null) listView.post(new ScrollToLastRunnable(this));
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		if (parent instanceof ListView) listView = (ListView) parent;
		return super.onCreateView(parent);
	}

	@Override
	public void addItemFromInflater(Preference preference) {
		helper.addPreference(preference);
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
		return super.getPreferenceCount();
	}

	@Override
	public Preference getVisiblePreference(int index) {
		return super.getPreference(index);
	}

	@Override
	public Preference getItem(int index) {
		return helper.getPreference(index);
	}

	@Override
	public void refresh() {
		notifyHierarchyChanged();
	}

	@Override
	public void onPreferencesCleared() {
		removeAll();
	}
}
