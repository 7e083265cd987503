/*
 * Two public integer constants, fixed at compile time and inlined where read.
 */
package com.lanlelin.cardgames.engine;

public final class ArrayIds
{
	public static final int arrayOne = 2130968577;

	public static final int arrayTwo = 2130968578;
}
