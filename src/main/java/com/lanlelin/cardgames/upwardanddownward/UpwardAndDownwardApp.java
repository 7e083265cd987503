/*
 * Application class. After the base setup, it registers one LicenseKeyHolder in AppContextHolder
 * under both the PublicKeyProvider and LicenseConfig keys; billing code looks the key provider up
 * there.
 */
package com.lanlelin.cardgames.upwardanddownward;

import tiny.lib.billing.PublicKeyProvider;
import tiny.lib.license.LicenseConfig;
import tiny.lib.misc.AppContextHolder;
import tiny.lib.misc.ExApplication;

public class UpwardAndDownwardApp extends ExApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		// A single instance answers both lookups.
		final LicenseKeyHolder keyhold = new LicenseKeyHolder();
		AppContextHolder.register(PublicKeyProvider.class, keyhold);
		AppContextHolder.register(LicenseConfig.class, keyhold);
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
	}
}
