/*
 * Keeps a most-recent-first list of strings in SharedPreferences as a count key plus one key per
 * index under keyPrefix. The constructor loads the list, and changes stay in memory until save()
 * writes them. maxItems starts at -1, meaning no limit, until trimToDefault() sets it to 24.
 */
package com.pelmetix.lib.utils;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import tiny.lib.misc.utils.ArrayListWrapper;
import tiny.lib.misc.utils.ListWrapper;

public final class RecentItemStore {
	private ArrayList<String> items = new ArrayList<String>();
	private SharedPreferences prefs;
	private String keyPrefix;
	private ListWrapper itemsView = new ArrayListWrapper(items);
	private int storedCount;
	private int maxItems = -1;
	
	public RecentItemStore(SharedPreferences prefs, String keyPrefix) {
		this.prefs = prefs;
		this.keyPrefix = keyPrefix;
		load();
	}
	
	private String countKey() {
		return keyPrefix + "_items_count";
	}
	
	private String itemKey(int index) {
		return keyPrefix + "_items_" + index;
	}
	
	private void load() {
		// Null entries are skipped, so the list can be shorter than storedCount, and save() then
		// removes the extra keys.
		int count = storedCount = prefs.getInt(countKey(), 0);
		for (int i = 0; i < count; i++) {
			String item = prefs.getString(itemKey(i), null);
			if (item != null) {
				items.add(item);
			}
		}
	}
	
	public final void trimToDefault() {
		maxItems = 24;
		while (items.size() > maxItems) {
			items.remove(items.size() - 1);
		}		
	}
	
	public final List<String> getItems() {
		return itemsView;
	}
	
	public final void save() {
		SharedPreferences.Editor e = prefs.edit();
		int count = items.size();
		e.putInt(countKey(), count);
		for (int i = 0; i < count; i++) {
			e.putString(itemKey(i), items.get(i));
		}
		// This removes index keys left over from a longer earlier save. For example, if 5 keys
		// were stored before and 3 are stored now, keys 4 and 3 are removed.
		while (storedCount > count) {
			e.remove(itemKey(--storedCount));
		}
		storedCount = count;
		if (SdkLevels.atLeast9) {
			e.apply();
		}
		else {
			e.commit();
		}		
	}
	
	/**
	 * An existing entry is moved to the front rather than added twice. The tail is then cut to
	 * maxItems once a limit has been set.
	 */
	public final void addRecent(String uid) {
		int index = items.indexOf(uid);
		if (index >= 0) {
			items.remove(index);
		}
		items.add(0, uid);		
		if (maxItems >= 0) {
			while (items.size() > maxItems) {
				items.remove(items.size() - 1);
			}
		}		
	}
	
	public final void removeRecent(String uid) {
		items.remove(uid);
	}
}
