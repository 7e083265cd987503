/*
 * Shows the page named by the helpUrl string in a WebView whose link handling goes to
 * HelpLinkClient.
 */
package com.lanlelin.cardgames.engine;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Help page from the assets; store links leave the page through HelpLinkClient.
 */
public class HelpActivity extends Activity
{
	/**
	 * Links holding this prefix open outside the page.
	 */
	String marketUrlPrefix = "market://";

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final WebView view = new WebView(this);
		// Set before loading, so the first page's links already pass through it.
		view.setWebViewClient(new HelpLinkClient(this));
		setContentView(view);
		view.loadUrl(getString(StringIds.helpUrl));
	}
}
