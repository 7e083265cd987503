/*
 * Layout ids from the store module's R class, kept under short names for the engine's list
 * screens.
 */
package com.lanlelin.cardgames.engine;

/**
 * Layout resource ids
 */
public final class Layouts
{
	public static final int imageListItem = com.lanlelin.cardgames.store.R.layout.image_list_item;

	public static final int moreAppsItem = com.lanlelin.cardgames.store.R.layout.more_apps_item;

	public static final int moreAppsMarketItem = com.lanlelin.cardgames.store.R.layout.more_apps_market_item;
}
