/*
 * Parcelable creator that rebuilds ExListPreference.SavedState from a parcel and allocates typed
 * arrays of it.
 */
package com.pelmetix.lib.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class ExListSavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new ExListPreference.SavedState(source);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new ExListPreference.SavedState[size];
	}
}
