/*
 * Keeps one int colour and persists it, with the dialog acting as a hex text editor for it.
 * Binding the dialog finds the EditText and writes the colour into it as "#AARRGGBB". A positive
 * close parses the text back, asks the change listener and stores the result through setColor,
 * which also refreshes an open dialog. onColorPicked lets a subclass close the dialog as if OK had
 * been pressed. The initial value comes from the persisted int or from the XML default, which may
 * be hex text or a typed colour.
 */
package com.pelmetix.widgets.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelmetix.widgets.WidgetLayouts;

/**
 * Preference holding an int colour, persisted as an int. Its dialog (CUSTOM_TAB) takes the colour
 * as hex text, e.g. "#336699" or "#80336699".
 */
public class ColorPickerPreference extends DialogPreference {
    private int color;
    /** Hex entry of the custom tab (android:id/edit). */
    EditText inputView;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(WidgetLayouts.CUSTOM_TAB);
    }

    public int getColor() {
        return color;
    }

    /** Sets, persists and shows the colour. */
    public void setColor(int value) {
        // Compared before the assignment, so listeners hear only of a real change, while the value
        // is persisted and shown every time.
        boolean changed = value != color;
        color = value;
        persistInt(value);
        showInDialog(value);
        if (changed) notifyChanged();
    }

    /** The colour picked in the dialog is final: the dialog closes as confirmed. */
    protected void onColorPicked() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Must come before dismiss: DialogPreference records the clicked button here, and the
            // dismiss that follows calls onDialogClosed with positiveResult true, which reads and
            // stores the text.
            onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
        }
    }

    /** Inflates getDialogLayoutResource(), which subclasses may override. */
    @Override
    protected View onCreateDialogView() {
        return LayoutInflater.from(getContext()).inflate(getDialogLayoutResource(), null);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        inputView = (EditText) view.findViewById(android.R.id.edit);
        showInDialog(color);
        // The hex field would otherwise raise the keyboard over the swatches when the dialog opens.
        inputView.post(new HideSoftInputRunnable(this));
    }

    void showInDialog(int value) {
        // Always eight hex digits, alpha first: 0xFF336699 shows as "#FF336699", so a typed
        // "#336699" is shown back as "#FF336699".
        if (inputView != null) inputView.setText(String.format("#%08X", value));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (!positiveResult || inputView == null) return;
        String text = inputView.getText().toString().trim();
        try {
            // Text without "#" gets one, so "336699" parses like "#336699"; malformed text throws
            // NumberFormatException, which is an IllegalArgumentException and lands in the catch.
            int value = Color.parseColor(text.startsWith("#") ? text : "#" + text);
            if (callChangeListener(value)) setColor(value);
        } catch (IllegalArgumentException e) {
            // Not a colour: the old one stays.
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // "#336699" arrives as a string; a colour or an int arrives typed.
        TypedValue v = a.peekValue(index);
        return v.type == TypedValue.TYPE_STRING ? Color.parseColor(v.string.toString()) : a.getColor(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // With restoreValue, the field's current value is the fallback for a missing stored int;
        // otherwise the default is taken and persisted at once.
        color = restoreValue ? getPersistedInt(color) : (Integer) defaultValue;
        if (!restoreValue) persistInt(color);
    }
}
