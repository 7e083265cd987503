/*
 * Interface for preferences exposing an indexed list of child preferences.
 */
package com.pelmetix.lib.preference;

import android.preference.Preference;

public interface PreferenceList {
	public int getCount();
	public Preference getItem(final int index);
}
