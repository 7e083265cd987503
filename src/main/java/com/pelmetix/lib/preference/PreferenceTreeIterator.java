/*
 * Walks every preference below a root, level by level, without returning the root itself. collect
 * queues a group's direct children and, separately, the children that are groups. hasNext opens
 * queued groups only once the queued preferences run out, so siblings come before their
 * descendants. A null or non-group root gives an empty walk.
 */
package com.pelmetix.lib.preference;

import android.preference.Preference;
import android.preference.PreferenceGroup;

import java.util.Iterator;
import java.util.LinkedList;

final class PreferenceTreeIterator implements Iterator {
	private final LinkedList pendingGroups = new LinkedList();
	private final LinkedList pendingPreferences = new LinkedList();

	@SuppressWarnings("unchecked")
	public PreferenceTreeIterator(Preference root) {
		if((root != null) && (root instanceof PreferenceGroup)) {
			collect((PreferenceGroup) root);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void collect(PreferenceGroup group) {
		// A PreferenceList is read through getCount and getItem instead of the group accessors.
		if(group instanceof PreferenceList) {
			PreferenceList asList = (PreferenceList)group;
			int count = asList.getCount();

			for(int i = 0; i < count; i++) {
				Preference preference = asList.getItem(i);
				pendingPreferences.add(preference);

				if(preference instanceof PreferenceGroup) {
					pendingGroups.add((PreferenceGroup) preference);
				}
			}
		}
		else {
			int count = group.getPreferenceCount();
			for(int i = 0; i < count; i++) {
				Preference preference = group.getPreference(i);
				pendingPreferences.add(preference);			
				
				if(preference instanceof PreferenceGroup) {
					pendingGroups.add((PreferenceGroup) preference);
				}
			}
		}
	}

	@Override
	public final boolean hasNext() {
		// Opens groups until one yields children or none remain, since an empty group adds
		// nothing.
		while(pendingPreferences.isEmpty() && !pendingGroups.isEmpty()) {
			PreferenceGroup group = (PreferenceGroup) pendingGroups.poll();
			collect(group);
		}
		return !pendingPreferences.isEmpty();
	}

	@Override
	public final Object next() {
		Preference preference = (Preference) pendingPreferences.poll();
		// When the queue is empty, queued groups are expanded first, and null is returned once
		// nothing remains.
		if(preference == null) {
			hasNext();
			preference = (Preference) pendingPreferences.poll();
		}
		return preference;
	}

	@Override
	public final void remove() {
		throw new RuntimeException("Not implemented");
	}
}
