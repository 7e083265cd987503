/*
 * When the row is clicked, passes this app's package name to IntentUtils.openMarketPage, together
 * with the activity that PrefManagerHelper gets from the preference manager.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import tiny.lib.misc.utils.IntentUtils;

public class RatePreference extends Preference {

    public RatePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatePreference(Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        IntentUtils.openMarketPage(new PrefManagerHelper(getPreferenceManager()).getActivity(), getContext().getPackageName());
    }
}
