/*
 * Re-exports view ids from the store package's generated R class, so engine code can name them
 * without that package. Each field copies the matching R.id value at class initialization, with
 * viewOne to viewThree drawing on ids whose names end in Gen.
 */
package com.lanlelin.cardgames.engine;

/**
 * View-related resource ids
 */
public final class ViewIds
{
	public static final int image = com.lanlelin.cardgames.store.R.id.image;

	public static final int checkedText = com.lanlelin.cardgames.store.R.id.checkedText;

	public static final int moreAppsIcon = com.lanlelin.cardgames.store.R.id.moreAppsIcon;

	public static final int moreAppsName = com.lanlelin.cardgames.store.R.id.moreAppsName;

	public static final int moreAppsDescription = com.lanlelin.cardgames.store.R.id.moreAppsDescription;

	/**
	 * Each constant takes whatever value the generated R class holds.
	 */
	public static final int viewOne = com.lanlelin.cardgames.store.R.id.viewOneGen;

	public static final int viewTwo = com.lanlelin.cardgames.store.R.id.viewTwoGen;

	public static final int viewThree = com.lanlelin.cardgames.store.R.id.viewThreeGen;
}
