/*
 * Reacts to each billing state change by reading the premium state and recording it, then marking
 * the activity premium when purchased and hiding the ad view if it is showing.
 */
package com.lanlelin.cardgames.engine;

import android.app.Activity;
import android.view.View;

import tiny.lib.billing.Billing;
import unnamed.BillingObserver;
import unnamed.Logger;

final class BillingAdChecker extends BillingObserver
{
	final ExEngineActivity activity;

	private Boolean purchased = false;

	BillingAdChecker(ExEngineActivity activity, Activity activity2)
	{
		super(activity2);
		this.activity = activity;
	}

	@Override
	public final void onBillingStateChanged()
	{
		Boolean state = Billing.getPremiumState();
		// A null premium state is read as not purchased while a value is already held.
		if (state == null && purchased != null) state = false;
		if (state != purchased)
		{
			purchased = state;
			Logger.d("state changed to '%s'", purchased);
		}

		// A false state leaves activity.premium as it was; only true sets it.
		if (purchased != null && purchased.booleanValue()) activity.premium = true;
		else if (purchased == null) activity.premium = false;

		/*
		 * If user purchased upgrade - remove ads
		 */
		if (activity.premium != null && activity.premium && activity.adView != null && activity.adView.getVisibility() == View.VISIBLE)
		{
			activity.hideAds();
		}
	}
}
