/*
 * One object serves as both the billing public-key provider and the license configuration. The
 * application registers this single instance under both interfaces, so billing and licensing read
 * their key material from the same place.
 */
package com.lanlelin.cardgames.upwardanddownward;

import tiny.lib.billing.PublicKeyProvider;
import tiny.lib.license.LicenseConfig;

final class LicenseKeyHolder implements PublicKeyProvider, LicenseConfig
{
	private static final byte[] keyBytes = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	@Override
	public final String getPublicKey()
	{
		// BillingConfig hands this string to the billing client as its public key.
		return("YOUR_BASE64_PUBLIC_KEY");
	}

	@Override
	public final byte[] getSalt()
	{
		// Returns the shared static array itself rather than a copy.
		return(keyBytes);
	}

	/*********************************************************************
	 *                                                                   *
	 * Construction                                                      *
	 *                                                                   *
	 *********************************************************************/

	LicenseKeyHolder()
	{
	}
}
