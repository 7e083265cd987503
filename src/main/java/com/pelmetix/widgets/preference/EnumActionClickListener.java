/*
 * Click listener that runs the bound EnumActionPreference's performAction on any click, whichever
 * view was clicked.
 */
package com.pelmetix.widgets.preference;

import android.view.View;

final class EnumActionClickListener implements View.OnClickListener {
    final EnumActionPreference preference;

    EnumActionClickListener(EnumActionPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        preference.performAction();
    }
}
