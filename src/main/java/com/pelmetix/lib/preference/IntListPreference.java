/*
 * Keeps ListPreference's string values in memory but stores them as ints: persistString parses
 * them and getPersistedString formats them back. ListItemClickListener records the tapped entry in
 * selectedIndex, and onClick copies it to clickedIndex before EnumPreference's close handling
 * commits it.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

/**
 * List preference whose entry values are numbers, persisted as ints. A tap on an entry picks it
 * and closes the dialog.
 */
public class IntListPreference extends EnumPreference {
	/** Entry tapped in the open dialog, set by ListItemClickListener */
	int selectedIndex = -1;

	public IntListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	DialogInterface.OnClickListener listener() {
		return new ListItemClickListener(this);
	}

	/** Hands the tapped entry to the dialog code shared with EnumPreference. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickedIndex = selectedIndex;
		super.onClick(dialog, which);
	}

	/** A null value (no default) is not stored. */
	@Override
	protected boolean persistString(String value) {
		// A non-numeric value makes parseInt throw NumberFormatException.
		return value != null && persistInt(Integer.parseInt(value));
	}

	@Override
	protected String getPersistedString(String defaultReturnValue) {
		// A missing key gives the default, so the 0 below is never read as a value.
		if (!shouldPersist() || !getSharedPreferences().contains(getKey())) return defaultReturnValue;
		// Decimal text: an entry value such as "05" is stored as 5 and reads back as "5", which
		// matches no entry.
		return Integer.toString(getPersistedInt(0));
	}

	@Override
	SavedState newState(Parcelable superState) {
		return new SavedState(superState);
	}

	static class SavedState extends EnumPreference.SavedState {
		public SavedState(Parcel source) {
			super(source);
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public static final Parcelable.Creator CREATOR = new IntListSavedStateCreator();
	}
}
