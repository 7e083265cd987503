/*
 * Mutable holder for three int values, with no behavior of its own.
 */
package com.pelmetix.lib.preference;

final class IntTriple {
	public int first, second, third;
}
