/*
 * Replaces ListPreference's OK-button flow: the dialog shows the entries as a single-choice list
 * whose clicks go to a listener from listener(), and onDialogClosed commits the entry in
 * clickedIndex. Subclasses swap in their own listener and SavedState type through listener() and
 * newState. Non-persistent values survive instance-state saving in SavedState.
 */
package com.pelmetix.lib.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * Single-choice list preference: a tap on an entry picks it and closes the dialog.
 */
public class EnumPreference extends ListPreference {
	/** Entry tapped in the open dialog, -1 when none */
	int clickedIndex = -1;

	public EnumPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// -1 when the current value matches no entry, which leaves nothing checked.
		clickedIndex = findIndexOfValue(getValue());
		builder.setSingleChoiceItems(getEntries(), clickedIndex, listener());
		// Without the positive button, positiveResult is true only when the item listener reports
		// a positive click.
		builder.setPositiveButton(null, null);
	}

	/** Listener that records a tapped entry; subclasses hand in their own. */
	DialogInterface.OnClickListener listener() {
		return new EnumClickListener(this);
	}

	/** Empty state of this class's own SavedState type. */
	SavedState newState(Parcelable superState) {
		return new SavedState(superState);
	}

	/**
	 * The tapped entry's value is kept if the change listener accepts it.
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Nothing happens when no entry was tapped or there are no entry values.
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
		SavedState state = newState(superState);
		state.value = getValue();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState myState = (SavedState) state;
		// The wrapped superclass state is restored before the saved value is applied.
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
			// Written after the superclass data, in the order the Parcel constructor reads it.
			dest.writeString(value);
		}

		public static final Parcelable.Creator CREATOR = new EnumSavedStateCreator();
	}
}
