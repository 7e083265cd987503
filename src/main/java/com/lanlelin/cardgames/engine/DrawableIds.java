/*
 * Three public integer constants, fixed at compile time and inlined where read.
 */
package com.lanlelin.cardgames.engine;

public final class DrawableIds
{
	public static final int drawableOne = 2131165187;

	public static final int drawableTwo = 2131165186;

	public static final int drawableThree = 2131165185;
}
