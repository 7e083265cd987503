// Stand-in for the ads SDK's AdListener (com.google.android.gms.ads): the banner's callbacks.
package com.google.android.gms.ads;

public class AdListener
{
	/**
	 * The SDK's listener also has failure, open, click and close callbacks.
	 */
	public void onAdLoaded()
	{
	}
}
