package com.pelmetix.lib.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * ListPreference whose dialog commits on the first tap, with no confirm button.
 */
public class ExListPreference extends ListPreference {
	/** Entry tapped in the open dialog, -1 when none */
	int clickedIndex = -1;

	public ExListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		clickedIndex = findIndexOfValue(getValue());
		builder.setSingleChoiceItems(getEntries(), clickedIndex, new ExListClickListener(this));
		builder.setPositiveButton(null, null);
	}

	/**
	 * The tapped entry's value is kept if the change listener accepts it.
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult && clickedIndex >= 0 && getEntryValues() != null) {
			String value = getEntryValues()[clickedIndex].toString();
			if (callChangeListener(value)) setValue(value);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		// A persisted value comes back from the preferences.
		if (isPersistent()) return superState;
		SavedState state = new SavedState(superState);
		state.value = getValue();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		setValue(myState.value);
	}

	static class SavedState extends BaseSavedState {
		String value;

		public SavedState(Parcel source) {
			super(source);
			value = source.readString();
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(value);
		}

		public static final Parcelable.Creator CREATOR = new ExListSavedStateCreator();
	}
}
