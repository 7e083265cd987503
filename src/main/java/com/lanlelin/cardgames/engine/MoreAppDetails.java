/*
 * Resolves one more-apps entry from resources by name. The suffix is appended to fixed prefixes
 * and looked up in the given package, giving an icon id, a name and a description; for example,
 * suffix "x" looks up the string "more_apps_names_x". A failed lookup yields null text or icon id
 * 0 instead of throwing.
 */
package com.lanlelin.cardgames.engine;

import android.content.res.Resources;

import unnamed.Logger;

/**
 * Struct to store information of item in more apps list
 */
public final class MoreAppDetails
{
	private final String suffix;

	private final Resources resources;

	private final String resPackage;

	public final String appId;

	public final int iconId;

	public final CharSequence nameText;

	public final CharSequence descriptionText;

	public final boolean fromMarket;

	public MoreAppDetails(Resources res, String resourcePackage,
			String suffix, String appId)
	{
		this.resources = res;
		this.resPackage = resourcePackage;
		this.suffix = suffix;
		this.appId = appId;
		// The lookups run after the assignments above because they read resources, resPackage and
		// suffix.
		this.iconId = getIconByPrefix("more_apps_");
		this.nameText = getStringByPrefix("more_apps_names_");
		this.descriptionText = getStringByPrefix("more_apps_descr_");
		// The constant comes first, so a null appId gives false rather than an exception; a true
		// value selects the market-search entry.
		this.fromMarket = "market".equals(appId);
	}

	private CharSequence getStringByPrefix(String prefix)
	{
		try
		{
			final int id = this.resources.getIdentifier(prefix + this.suffix,
					"string", this.resPackage);
			// An id of 0 means the name was not found, so the method falls through to return null.
			if (id != 0) return this.resources.getString(id);
		}
		catch (Exception e)
		{
			Logger.error("AppDetails.getString()", e);
		}
		return null;
	}

	private int getIconByPrefix(String prefix)
	{
		int id = 0;
		try
		{
			id = this.resources.getIdentifier(prefix + this.suffix,
					"drawable", this.resPackage);
		}
		catch (Exception e)
		{
			Logger.error("AppDetails.getString()", e);
		}
		// Returns 0 both when the drawable is not found and when the lookup throws.
		return id;
	}
}
