/*
 * Parcelable creator that rebuilds InlineSliderPreference.SavedState from a parcel and allocates
 * typed arrays of it for state restore.
 */
package com.pelmetix.lib.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class SliderSavedStateCreator implements Parcelable.Creator {
	SliderSavedStateCreator() {
		
	}

	@Override
	public InlineSliderPreference.SavedState createFromParcel(Parcel in) {
		return new InlineSliderPreference.SavedState(in);
	}

	@Override
	public InlineSliderPreference.SavedState[] newArray(int size) {
		return new InlineSliderPreference.SavedState[size];
	}
}
