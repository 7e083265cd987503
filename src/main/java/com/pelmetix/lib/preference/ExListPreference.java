/*
 * Reuses EnumPreference's dialog, commit and state handling, swapping in ExListClickListener for
 * entry taps and a SavedState subclass so that saved state carries this class's own CREATOR.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

/**
 * ListPreference whose dialog commits on the first tap, with no confirm button.
 */
public class ExListPreference extends EnumPreference {
	public ExListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	DialogInterface.OnClickListener listener() {
		return new ExListClickListener(this);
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

		public static final Parcelable.Creator CREATOR = new ExListSavedStateCreator();
	}
}
