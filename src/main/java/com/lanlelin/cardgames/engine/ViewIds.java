package com.lanlelin.cardgames.engine;

/**
 * View ids of the engine's layouts
 */
public final class ViewIds
{
	public static final int image = com.lanlelin.cardgames.store.R.id.image;

	public static final int checkedText = com.lanlelin.cardgames.store.R.id.checkedText;

	public static final int moreAppsIcon = com.lanlelin.cardgames.store.R.id.moreAppsIcon;

	public static final int moreAppsName = com.lanlelin.cardgames.store.R.id.moreAppsName;

	public static final int moreAppsDescription = com.lanlelin.cardgames.store.R.id.moreAppsDescription;
}
