/*
 * Wraps a child preference with its visibility: preferences implementing Expandable report their
 * own, while all others count as visible.
 */
package com.pelmetix.lib.preference;

import android.preference.Preference;

final class PreferenceEntry {
	public final Preference preference;
	public final Expandable expandable;
	public final boolean isExpandable;
	/**
	 * Never changes after construction, so non-expandable entries always stay visible.
	 */
	private boolean visible;
	
	public PreferenceEntry(Preference preference) {
		this.preference = preference;
		expandable = preference instanceof Expandable ? (Expandable) preference : null;
		isExpandable = expandable != null;
		visible = true;
	}
	
	public final boolean isVisible() {
		return isExpandable ? expandable.isVisible() : visible;
	}
}
