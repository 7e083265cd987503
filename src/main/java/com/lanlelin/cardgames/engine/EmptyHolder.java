/*
 * Declares an empty public final class with no fields or methods.
 */
package com.lanlelin.cardgames.engine;

public final class EmptyHolder
{
}
