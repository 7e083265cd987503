/*
 * Click listener that calls toggle on the bound CheckBoxActionPreference whenever its view is
 * clicked; the clicked view itself is never inspected.
 */
package com.pelmetix.widgets.preference;

import android.view.View;

final class ActionRefreshClickListener implements View.OnClickListener {
    final CheckBoxActionPreference preference;

    ActionRefreshClickListener(CheckBoxActionPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(View view) {
        preference.toggle();
    }
}
