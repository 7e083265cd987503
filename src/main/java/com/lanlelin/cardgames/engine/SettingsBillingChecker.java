/*
 * On each billing change, updates the settings activity's premium flag from the billing premium
 * state, then posts a SettingsBillingTask through AppContextHolder so that refreshPremiumState
 * runs.
 */
package com.lanlelin.cardgames.engine;

import android.app.Activity;

import tiny.lib.billing.Billing;
import tiny.lib.misc.AppContextHolder;
import unnamed.BillingObserver;
import unnamed.Logger;

final class SettingsBillingChecker extends BillingObserver
{
	final GlobalSettingsActivity activity;

	private Boolean purchased = false;

	SettingsBillingChecker(GlobalSettingsActivity activity,
			Activity activity2)
	{
		super(activity2);
		this.activity = activity;
	}

	@Override
	public final void onBillingStateChanged()
	{
		Boolean state = Billing.getPremiumState();
		// A null state is read as false while purchased holds a value.
		if (state == null && purchased != null) state = false;
		if (state != purchased)
		{
			purchased = state;
			Logger.d("state changed to '%s'", purchased);
		}
		// A false state leaves activity.premium unchanged; only true sets it.
		if (purchased != null && purchased.booleanValue()) activity.premium = true;
		else if (purchased == null)
		{
			activity.premium = false;
		}
		AppContextHolder.post(new SettingsBillingTask(this));
	}
}
