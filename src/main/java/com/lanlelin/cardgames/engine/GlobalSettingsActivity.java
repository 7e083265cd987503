/*
 * Loads the preference screen from settingsXmlRes, adds the rate and more apps actions, and keeps
 * the premium entry in step with the premium flag. SettingsBillingChecker receives the billing
 * answers, and a tap on the premium entry starts a purchase.
 */
package com.lanlelin.cardgames.engine;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.lanlelin.cardgames.engine.ui.preferences.MultiActionPreference;
import com.lanlelin.cardgames.engine.ui.preferences.OnActionSelectedListener;

import tiny.lib.billing.Billing;
import tiny.lib.misc.utils.IntentUtils;

/**
 * Settings screen built from settingsXmlRes, with the rate / more apps actions and the premium entry.
 */
public class GlobalSettingsActivity extends PreferenceActivity implements OnActionSelectedListener
{
	static final int ACTION_RATE = 1;

	static final int ACTION_MORE_APPS = 2;

	/**
	 * Must be set by the subclass before this onCreate runs, which reads it.
	 */
	protected int settingsXmlRes;

	boolean premium;

	/**
	 * Kept here: Billing holds its observers weakly.
	 */
	private SettingsBillingChecker billingChecker;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(settingsXmlRes);

		// The actions key must name a MultiActionPreference in that XML, or the cast fails.
		final MultiActionPreference actions = (MultiActionPreference)findPreference(getString(StringIds.actionsKey));
		actions.addAction(ACTION_RATE, 0, StringIds.rate);
		actions.addAction(ACTION_MORE_APPS, 0, StringIds.moreApps);
		actions.setListener(this);

		billingChecker = new SettingsBillingChecker(this, this);
		// Starts the purchase query; its answer reaches billingChecker, which is told at once of one already known.
		if(Billing.getInappPurchased() != null)
			billingChecker.onBillingStateChanged();
		// Shows the flag at once; it is still false here unless the check above set it.
		refreshPremiumState();
	}

	/**
	 * Shows whether premium is owned; the entry buys it while it is not.
	 */
	void refreshPremiumState()
	{
		final Preference entry = findPreference(getString(StringIds.premiumKey));
		// Disabled once owned, so the purchase can no longer be started from it.
		entry.setEnabled(!premium);
		entry.setSummary(premium ? StringIds.premiumOwned : StringIds.premiumBuy);
	}

	@Override
	public boolean onPreferenceTreeClick(final PreferenceScreen screen, final Preference preference)
	{
		// Only the premium entry is handled here; every other click keeps the default handling.
		if(getString(StringIds.premiumKey).equals(preference.getKey()))
		{
			Billing.purchase(getString(StringIds.premiumSku));
			return(true);
		}
		return(super.onPreferenceTreeClick(screen, preference));
	}

	@Override
	public void onActionSelected(final int id)
	{
		// Other ids are ignored.
		if(id == ACTION_RATE)
			IntentUtils.openMarketDetails(this, getPackageName());
		else if(id == ACTION_MORE_APPS)
			startActivity(new Intent(this, MoreAppsActivity.class));
	}
}
