package com.lanlelin.cardgames.engine;

/**
 * View-related resource ids
 */
public final class ViewIds2
{
	/**
	 * Each constant takes whatever value the generated R class holds.
	 */
	public static final int viewOne = com.lanlelin.cardgames.store.R.id.viewOneGen;

	public static final int viewTwo = com.lanlelin.cardgames.store.R.id.viewTwoGen;

	public static final int viewThree = com.lanlelin.cardgames.store.R.id.viewThreeGen;

}
