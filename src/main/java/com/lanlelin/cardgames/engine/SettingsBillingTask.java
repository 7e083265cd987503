/*
 * Runnable that calls refreshPremiumState on the settings activity of the checker that posted it.
 */
package com.lanlelin.cardgames.engine;

final class SettingsBillingTask implements Runnable
{
	final SettingsBillingChecker parent;

	SettingsBillingTask(SettingsBillingChecker parent)
	{
		this.parent = parent;
	}

	@Override
	public final void run()
	{
		parent.activity.refreshPremiumState();
	}
}
