package tiny.lib.misc.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import tiny.lib.misc.AppContextHolder;

/**
 * Builds intents and opens store pages.
 */
public final class IntentUtils
{
	private IntentUtils()
	{;}

	/** An explicit intent for an activity or service of this application. */
	public static Intent createIntent(final Class cls)
	{
		// Needs AppContextHolder to hold its context already.
		return(new Intent(AppContextHolder.getContext(), cls));
	}

	/** Opens the store page of a package; a null activity starts from the application context. */
	public static void openMarketPage(final Activity activity, final String packageName)
	{
		view(activity, "market://details?id=" + Uri.encode(packageName));
	}

	/** Same as openMarketPage. */
	public static void openMarketDetails(final Activity activity, final String appId)
	{
		openMarketPage(activity, appId);
	}

	/** Opens a store search; a null activity starts from the application context. */
	public static void openMarketSearch(final Activity activity, final String query)
	{
		view(activity, "market://search?q=" + Uri.encode(query));
	}

	private static void view(final Activity activity, final String uri)
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		try
		{
			if(activity != null)
				activity.startActivity(intent);
			else
				AppContextHolder.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		catch(final ActivityNotFoundException e)
		{
			Log.w("IntentUtils", "No store app for " + uri);
		}
	}
}
