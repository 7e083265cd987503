/*
 * Fixed answers: isLoaded always returns false, while getLoadedState and getInventoryCache always
 * return null.
 */
package tiny.lib.billing;

import unnamed.Inventory;

public class BillingStubs
{
	public static boolean isLoaded()
	{
		return(false);
	}

	public static Boolean getLoadedState()
	{
		return(null);
	}

	public static Inventory getInventoryCache()
	{
		return(null);
	}
}
