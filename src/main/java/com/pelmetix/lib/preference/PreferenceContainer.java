/*
 * Operations a preference host exposes so a helper can forward child bookkeeping, key lookups,
 * refresh requests and clear notifications to it.
 */
package com.pelmetix.lib.preference;

import android.preference.Preference;

public interface PreferenceContainer {
	public Preference getVisiblePreference(final int index);
	public int getCount();
	public boolean addPreference(final Preference preference);
	public Preference findPreference(CharSequence key);
	public void refresh();
	public boolean removePreference(Preference preference);
	public void onPreferencesCleared();
}
