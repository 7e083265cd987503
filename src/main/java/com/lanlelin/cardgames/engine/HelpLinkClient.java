/*
 * Intercepts link loads in the help WebView. A URL that contains the activity's market prefix
 * anywhere opens through an ACTION_VIEW intent, and returning true stops the WebView from loading
 * it; any other URL returns false and loads in place.
 */
package com.lanlelin.cardgames.engine;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpLinkClient extends WebViewClient
{
	final HelpActivity activity;

	HelpLinkClient(HelpActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url)
	{
		final boolean marketHandled = url.contains(activity.marketUrlPrefix);
		if (marketHandled) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return marketHandled;
	}
}
