/*
 * Holds the store module's image-not-found drawable id under a short name.
 */
package com.lanlelin.cardgames.engine;

/**
 * Fallback resources shown when a load fails
 */
public final class LoadErrors
{
	public static final int imageNotFound = com.lanlelin.cardgames.store.R.drawable.image_not_found;
}
