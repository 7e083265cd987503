/*
 * Click listener that forwards any click on its view to the bound CheckBoxActionPreference's
 * performAction, whichever view was clicked.
 */
package com.pelmetix.widgets.preference;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final CheckBoxActionPreference preference;

    ActionClickListener(CheckBoxActionPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        preference.performAction();
    }
}
