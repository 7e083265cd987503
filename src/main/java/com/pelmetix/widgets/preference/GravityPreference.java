/*
 * Dialog preference that stores a Gravity bit mask as an int. A GravityBoard in the dialog edits
 * the value, limited by a mode parsed from the "mode" attribute. On a positive close, the board's
 * value is offered to the change listener, then kept, persisted, and the row refreshed. The row's
 * container previews the stored gravity: modes 1 and 2 force the vertical or horizontal axis to
 * center and pick a matching background. The default value is read as a string and parsed against
 * the mode, so the constructor must set mode before onSetInitialValue runs.
 */
package com.pelmetix.widgets.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmetix.lib.utils.AttributeReader;
import com.pelmetix.lib.utils.AttrsFactory;
import com.pelmetix.widgets.WidgetDrawables;
import com.pelmetix.widgets.WidgetIds;
import com.pelmetix.widgets.WidgetLayouts;
import com.pelmetix.widgets.preference.widgets.GravityBoard;

public class GravityPreference extends DialogPreference {
    private GravityBoard gravityBoard;
    private LinearLayout gravityContainer;
    private int mode, gravity;

    public final String modeKey = "mode";

    public GravityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public GravityPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        setDialogLayoutResource(WidgetLayouts.GRAVITY_DIALOG);
        setWidgetLayoutResource(WidgetLayouts.GRAVITY_WIDGET);

        if (attrs != null) {
            AttributeReader locR = AttrsFactory.create(context, attrs);
            mode = GravityBoard.parseMode(locR.getString(modeKey));
        } else {
            // With no attributes the mode falls back to 3, which the preview handles like any mode
            // other than 1 or 2, showing both axes as stored.
            mode = 3;
        }
    }


    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        gravityBoard = (GravityBoard) view.findViewById(WidgetIds.GRAVITY_BOARD);
        gravityBoard.setMode(mode);
        // The board starts from the stored gravity on each bind, so edits from a cancelled dialog
        // are not carried over.
        gravityBoard.setChosenGravity(gravity);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        gravityContainer = (LinearLayout) view.findViewById(WidgetIds.GRAVITY_CONTAINER);

        if(gravityContainer!=null) {
            int previewGravity = gravity;
            if (mode == 1) {
                // Example for mode 1: a stored LEFT|TOP keeps LEFT, loses its vertical bits and
                // gains CENTER_VERTICAL, giving LEFT|CENTER_VERTICAL for the preview only; gravity
                // itself is unchanged.
                previewGravity &= ~Gravity.VERTICAL_GRAVITY_MASK;
                previewGravity |= Gravity.CENTER_VERTICAL;
                gravityContainer.setBackgroundResource(WidgetDrawables.GRAVITY_BG_VERTICAL);
            } else if (mode == 2) {
                previewGravity &= ~Gravity.HORIZONTAL_GRAVITY_MASK;
                previewGravity |= Gravity.CENTER_HORIZONTAL;
                gravityContainer.setBackgroundResource(WidgetDrawables.GRAVITY_BG_HORIZONTAL);
            } else {
                gravityContainer.setBackgroundResource(WidgetDrawables.GRAVITY_BG_DEFAULT);
            }
            gravityContainer.setGravity(previewGravity);
        }

        View hintView = view.findViewById(WidgetIds.GRAVITY_HINT);
        // The hint is visible only while the preference is disabled.
        hintView.setVisibility(isEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            int value = gravityBoard.getChosenGravity();
            // A rejected value leaves gravity, storage and the row untouched, and the dialog still
            // closes through super.
            if (callChangeListener(value)) {
                gravity = value;
                if (shouldPersist()) persistInt(value);

                notifyChanged();
            }
        }
        super.onDialogClosed(positiveResult);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Kept as a string so that onSetInitialValue can parse it against the mode.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // Without a string default, gravity defaults to CENTER.
        int defaultGravity = Gravity.CENTER;
        if (defaultValue instanceof String) defaultGravity = GravityBoard.parseGravity((String) defaultValue, mode);

        // If a value of another type is stored under the key, getPersistedInt throws
        // ClassCastException, and the catch falls back to the default.
        if (restoreValue) try {
            gravity = getPersistedInt(defaultGravity);
        } catch (Exception e) { gravity = defaultGravity; }
        else gravity = defaultGravity;

    }


}
