/*
 * Forwards clicks on the action container to EnumActionPreference.performAction, the same call
 * that EnumActionClickListener makes.
 */
package com.pelmetix.widgets.preference;

import android.view.View;

final class EnumActionIconClickListener implements View.OnClickListener {
    final EnumActionPreference preference;

    EnumActionIconClickListener(EnumActionPreference preference) {
        this.preference = preference;
    }

    @Override

    public final void onClick(View view) {
        preference.performAction();
    }
}
