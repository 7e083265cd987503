/*
 * Iterable over the preferences below a root, where each iterator() call starts a new, independent
 * walk.
 */
package com.pelmetix.lib.preference;

import android.preference.Preference;

import java.util.Iterator;

final class PreferenceTreeIterable implements Iterable {
	private final Preference preference;

	public PreferenceTreeIterable(Preference preference) {
		super();
		this.preference = preference;
	}

	@Override
	public final Iterator iterator() {
		return new PreferenceTreeIterator(preference);
	}
}
