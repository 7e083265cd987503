/*
 * Tracks the children of a preference container as entries, with a second list holding only the
 * visible ones, so the host can show just those. Each add, remove and clear updates these lists
 * first and then forwards the call to the host. Lookups by key search the tracked children before
 * asking the host. While rebuild runs host.refresh, the count and visible-item lookups go straight
 * to the host instead of the filtered list. When collapsed, the container's own click and change
 * listeners can be handed down to its children.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;

import com.pelmetix.lib.utils.AttrsFactory;

import java.util.ArrayList;
import java.util.WeakHashMap;

import tiny.lib.misc.utils.StringUtils;

final class ExpandablePreferenceHelper {
	private final ArrayList<PreferenceEntry> items = new ArrayList<PreferenceEntry>();
	private final ArrayList<PreferenceEntry> visibleItems = new ArrayList<PreferenceEntry>();
	/**
	 * Lets removePreference find an entry without scanning items.
	 */
	private final WeakHashMap<Preference, PreferenceEntry> entryMap = new WeakHashMap<Preference, PreferenceEntry>();
	/**
	 * Set once any Expandable child is added; clear leaves it as it is.
	 */
	private boolean hasExpandables = false;
	private boolean refreshing = false;
	protected boolean expanded = true;
	private final PreferenceContainer host;
	private final Preference preference;

	
	public ExpandablePreferenceHelper(Context context, AttributeSet attrs, PreferenceContainer host) {
		this.host = host;
		// The host must also be a Preference, or this cast throws ClassCastException.
		this.preference = (Preference) host;
		if (attrs != null) {
			// With attributes present, a missing expanded attribute means collapsed; a null attrs
			// keeps the field default of true.
			expanded = AttrsFactory.getBooleanAttr(context, attrs, "http://schemas.android.com/apk/lib/com.pelmetix.lib", "expanded", false);
		}
	}

	/**
	 * The visible list is rebuilt only when some child is Expandable, since other entries never
	 * change visibility. A collapsed helper reports zero. The result bounds the index for
	 * getVisiblePreference.
	 */
	public final int getVisibleCount() {
		if (refreshing) {
			return host.getCount();
		} else if (expanded) {
			if (hasExpandables) {
				visibleItems.clear();
				for (PreferenceEntry entry : items) {
					if (entry.isVisible()) {
						visibleItems.add(entry);
					}
				}
			}
			return visibleItems.size();
		} else {
			return 0;
		}
	}
	
	public final int getItemCount() {
		return items.size();
	}
	
	public final Preference getPreference(int index) {
		return items.get(index).preference;
	}
	
	public final Preference getVisiblePreference(int index) {
		// Outside a rebuild, index must be below the count from the latest getVisibleCount call,
		// which is what refreshes visibleItems.
		return refreshing ? host.getVisiblePreference(index) : visibleItems.get(index).preference;
	}

	public final void addPreference(Preference preference) {
		final PreferenceEntry entry = new PreferenceEntry(preference);
		items.add(entry);
		entryMap.put(preference, entry);
		if (entry.isExpandable) {
			hasExpandables = true;
		}
		// PreferenceList children are kept out of visibleItems here and only enter it when
		// getVisibleCount rescans, which happens only if some child is Expandable.
		if (!(preference instanceof PreferenceList)) {
			if (entry.isVisible()) {
				visibleItems.add(entry);
			}
		}		
		host.addPreference(preference);
	}

	/**
	 * Tracked children are checked in insertion order, descending into groups, before falling back
	 * to the host; a null key returns null.
	 */
	public final Preference findPreference(final CharSequence key) {
		Preference result = null;
		if (key != null) {
			final String keyStr = key.toString();
			
			for (PreferenceEntry p : items) {
				Preference pref = p.preference;
				if (pref.hasKey() && StringUtils.equal(pref.getKey(), keyStr)) {
					result = pref;
					break;
				} else if (pref instanceof PreferenceGroup) {
					result = ((PreferenceGroup)pref).findPreference(keyStr);
					if (result != null) {
						break;
					}					
				}
			}
			if (result == null) {
				result = host.findPreference(key);
			}
		}
		return result;
	}

	/**
	 * The finally block clears the flag even if refresh throws, so later lookups go back to the
	 * filtered list.
	 */
	public final void rebuild() {
		try {
			refreshing = true;
			host.refresh();
		} finally {
			refreshing = false;
		}
	}

	/**
	 * Host removal runs even for preferences this helper never tracked.
	 */
	public final boolean removePreference(Preference preference) {
		PreferenceEntry entry = entryMap.get(preference);
		if (entry != null) {
			items.remove(entry);
			visibleItems.remove(entry);
			entryMap.remove(preference);
		}
		return host.removePreference(preference);
	}
	
	public final void clear() {
		items.clear();
		visibleItems.clear();
		entryMap.clear();
		host.onPreferencesCleared();
	}

	/**
	 * Does nothing while expanded. Otherwise each child from PrefManagerHelper.iterate that lacks
	 * a listener gets this preference's click or change listener, where one is set.
	 */
	public final void copyListenersToChildren() {
		if (!expanded) {
			Preference.OnPreferenceClickListener clickListener = preference.getOnPreferenceClickListener();
			Preference.OnPreferenceChangeListener changeListener = preference.getOnPreferenceChangeListener();
			
			for (Preference pref : PrefManagerHelper.iterate(preference)) {
				if (clickListener != null && pref.getOnPreferenceClickListener() == null) {
					pref.setOnPreferenceClickListener(clickListener);
				}
				if (changeListener != null && pref.getOnPreferenceChangeListener() == null) {
					pref.setOnPreferenceChangeListener(changeListener);
				}
			}
		}		
	}

}
