/*
 * Re-exports the store package's ImageListPreference styleable attribute array for engine code.
 */
package com.lanlelin.cardgames.engine;

/**
 * Styleable attribute sets; the last attribute of each is a reference
 */
public final class StyleableIds
{
	public static final int[] imageListPreference = com.lanlelin.cardgames.store.R.styleable.ImageListPreference;
}
