/*
 * Parcelable creator that rebuilds IntListPreference.SavedState from a parcel and allocates typed
 * arrays of it for state restore.
 */
package com.pelmetix.lib.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class IntListSavedStateCreator implements Parcelable.Creator {
	IntListSavedStateCreator() {
		
	}
	
	@Override
	public IntListPreference.SavedState createFromParcel(Parcel in) {
		return new IntListPreference.SavedState(in);
	}

	@Override
	public IntListPreference.SavedState[] newArray(int size) {
		return new IntListPreference.SavedState[size];
	}
}
