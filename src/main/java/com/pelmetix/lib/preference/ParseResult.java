/*
 * Output holder for parse methods: a parsed value and an invalid flag.
 */
package com.pelmetix.lib.preference;

public final class ParseResult {
	public Integer value;
	public boolean invalid;
	
	protected ParseResult() {}
}
