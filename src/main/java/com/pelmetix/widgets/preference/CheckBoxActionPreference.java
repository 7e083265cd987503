/*
 * Check box row with an extra action button: onCreateView inflates ENUM_ACTION into the row, and
 * onBindView gives the button and the box their own click listeners on every bind. performAction
 * opens the DialogPreferenceGroup whose key is in the lib attribute dependantCategory, and toggle
 * flips the value through the usual click path.
 */
package com.pelmetix.widgets.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmetix.lib.preference.DialogPreferenceGroup;
import com.pelmetix.lib.utils.AttributeReader;
import com.pelmetix.lib.utils.AttrsFactory;
import com.pelmetix.widgets.WidgetIds;
import com.pelmetix.widgets.WidgetLayouts;

/** Check box preference with an action button beside the box, like EnumActionPreference. */
public class CheckBoxActionPreference extends CheckBoxPreference {
    private int actionIconRes;
    private String dependantCategory;

    public CheckBoxActionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Without attrs the icon stays 0 and dependantCategory stays null, which leaves the
            // button disabled.
            final AttributeReader locR = AttrsFactory.create(context, attrs);
            actionIconRes = locR.getResourceId("actionIcon");
            dependantCategory = locR.getString("dependantCategory");
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        final View view = super.onCreateView(parent);
        // The row lays its children out side by side; the framework's widget frame would stack
        // the button under the box.
        LayoutInflater.from(getContext()).inflate(WidgetLayouts.ENUM_ACTION, (ViewGroup) view);
        return view;
    }

    /**
     * The box flips the value and the action button runs the action; a click elsewhere on the row
     * flips the value too.
     */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        final View actionContainer = view.findViewById(WidgetIds.ACTION_CONTAINER);
        actionContainer.setOnClickListener(new ActionClickListener(this));
        // Disabled without a dependant category, and whenever the row itself is disabled.
        actionContainer.setEnabled(isEnabled() && dependantCategory != null);
        ((ImageView) actionContainer.findViewById(WidgetIds.ACTION_ICON)).setImageResource(actionIconRes);
        final View checkBox = view.findViewById(android.R.id.checkbox);
        // The framework's check box does not take taps itself; making it clickable lets it run its
        // own listener.
        checkBox.setClickable(true);
        checkBox.setOnClickListener(new ActionRefreshClickListener(this));
    }

    /** Opens the DialogPreferenceGroup named by dependantCategory, titled after this row. */
    final void performAction() {
        // A missing key, or a preference of another type, does nothing.
        final Preference deps = getPreferenceManager().findPreference(dependantCategory);
        if (deps instanceof DialogPreferenceGroup) {
            deps.setTitle(getTitle());
            ((DialogPreferenceGroup) deps).show();
        }
    }

    /**
     * Flips the value as a click on the row does, asking the change listener first; the rebind
     * puts a refused box back.
     */
    final void toggle() {
        // onClick asks the change listener before changing the checked state.
        onClick();
        // Rebinding redraws the box from the stored state.
        notifyChanged();
    }
}
