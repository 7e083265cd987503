/*
 * Four public integer constants, fixed at compile time and inlined by the compiler where read.
 */
package com.lanlelin.cardgames.engine;

public final class ColorIds
{
	public static final int colorOne = 2131034125;

	public static final int colorTwo = 2131034124;

	public static final int colorThree = 2131034123;

	public static final int colorFour = 2131034122;
}
