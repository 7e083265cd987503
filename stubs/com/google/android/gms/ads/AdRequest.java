// Stand-in for the ads SDK's AdRequest (com.google.android.gms.ads): what a banner is asked to load.
package com.google.android.gms.ads;

/**
 * Built directly here; the SDK builds one through AdRequest.Builder.
 */
public class AdRequest
{
}
