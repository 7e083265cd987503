/*
 * Stores the alternative intent from its extra and sends LoadHandler message 1 straight away, as
 * no work happens in between.
 */
package com.lanlelin.cardgames.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Loading screen: hands on to the main screen, passing the alternative intent it was started with.
 */
public class GlobalLoadActivity extends Activity
{
	/**
	 * Extra holding an Intent to open once the main screen is up.
	 */
	public static String EXTRA_ALTERNATIVE_INTENT = "com.lanlelin.cardgames.engine.ALTERNATIVE_INTENT";

	Intent alternativeIntent;

	private LoadHandler handler;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Null when started without the extra.
		alternativeIntent = getIntent().getParcelableExtra(EXTRA_ALTERNATIVE_INTENT);
		handler = new LoadHandler(this);
		// Nothing is left to load, so loading is done.
		handler.sendEmptyMessage(1);
	}
}
