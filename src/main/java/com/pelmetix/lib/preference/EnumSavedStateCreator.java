/*
 * Parcelable creator that rebuilds EnumPreference.SavedState from a parcel and allocates typed
 * arrays of it.
 */
package com.pelmetix.lib.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class EnumSavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new EnumPreference.SavedState(source);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new EnumPreference.SavedState[size];
	}
}
