/*
 * Converts between a count of seconds and text made of hour, minute and second parts. The static
 * parseDuration reads one number with an optional trailing "h", "m" or "s". An instance formats
 * seconds into up to three parts with localized suffixes, and parses such text back by matching
 * suffixes against the same localized strings. Both instance methods reuse arrays kept on the
 * instance between calls.
 */
package com.pelmetix.lib.preference;

import tiny.lib.misc.utils.ResourceStrings;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DurationFormat {
	static {
		ResourceStrings.registerDefault("hours_suffix", "h");
		ResourceStrings.registerDefault("minutes_suffix", "m");
		ResourceStrings.registerDefault("seconds_suffix", "s");
	}

	/**
	 * Number and suffix pairs, two entries per unit, reallocated only when the suffix count
	 * changes.
	 */
	private String[] formatCache;
	/**
	 * Per-unit values from the last parse, where -1 means that unit was not given.
	 */
	private int[] parsedValues;
	/**
	 * A run of digits, optionally followed by spaces and non-digit characters that act as its
	 * suffix.
	 */
	private Pattern pattern = Pattern.compile("(\\d+)(\\s*[^\\d]+)?");
	private String[] suffixes = {
			"hours_suffix", "minutes_suffix", "seconds_suffix"
	};

	{
		// Swaps each resource key for its localized text, so these entries are what format prints
		// and parse compares against.
		for(int i = 0; i < suffixes.length; i++) {
			suffixes[i] = ResourceStrings.get(suffixes[i]);
		}
	}

	/**
	 * A trailing "m" or "h" sets the multiplier and is cut off, and a trailing "s" is cut off with
	 * multiplier 1. Anything else is parsed whole as seconds. Example: "1,5h" becomes "1,5" times
	 * 3600, which gives 5400.
	 */
	public static int parseDuration(String durationText) {
		durationText = durationText.trim();
		int mul = 1;
		if(durationText.endsWith("m")) mul = 60;
		if(durationText.endsWith("h")) mul = 60 * 60;
		if((mul == 1) && !durationText.endsWith("s"))
			return parseScaled(durationText, mul);
		return parseScaled(durationText
				.substring(0, durationText.length() - 1), mul);
	}

	/**
	 * Tries an integer, then a float, then a float with commas turned into dots. The int cast
	 * truncates float results, so "2.9" with multiplier 1 gives 2.
	 */
	private static int parseScaled(String text, int multiplier) {
		try {
			return Integer.parseInt(text) * multiplier;
		}
		catch(NumberFormatException nfe) {
			try {
				float value = Float.parseFloat(text);
				return (int) (value * multiplier);
			}
			catch(NumberFormatException nfe2) {
				try {
					text = text.replace(',', '.');
					float value = Float.parseFloat(text);
					return (int) (value * multiplier);
				}
				catch(Exception ex) {
					throw new NumberFormatException(text
							+ " cannot be converted to float");
				}
			}
		}
	}

	public final String format(int value, boolean forEditing) {
		if((formatCache == null) || (formatCache.length != (suffixes.length * 2)))
			formatCache = new String[suffixes.length * 2];

		String cache[] = formatCache;
		int position = 0, i = suffixes.length - 1;

		// Walks from seconds up to hours, taking value % 60 at each step. Example: 3725 yields 5,
		// 2 and 1, and these are joined hours first as "1h 02m 05s". With forEditing, 65 gives "0h
		// 01m 05s".
		for(; i >= 0; i--) {
			int t = value % 60;
			value /= 60;

			boolean showUnit = forEditing || (t != 0);
			// the last unit is always shown when nothing else was
			boolean lastResort = (position == 0) && (i <= 0);

			if(showUnit || lastResort) {
				cache[position * 2] = Integer.toString(t);
				cache[position * 2 + 1] = suffixes[i];
				position++;
			}
		}

		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for(int k = position - 1; k >= 0; k--, first = false) {
			if(builder.length() > 0) builder.append(' ');

			// Every part after the first is padded to two digits.
			if(!first) if(cache[k * 2].length() == 1) cache[k * 2] = '0' + cache[k * 2];
			builder.append(cache[k * 2]).append(cache[k * 2 + 1]);
		}
		return builder.toString();
	}

	public final void parse(String byText, ParseResult result) {
		try {
			boolean invalid = false;
			if((parsedValues == null) || (parsedValues.length != suffixes.length)) {
				parsedValues = new int[suffixes.length];
			}
			int[] values = parsedValues;
			Arrays.fill(values, -1);

			Matcher m = pattern.matcher(byText);
			int total = 0;
			// A bare number, or one with an unknown suffix, fills the unit after the previous one,
			// and a known suffix picks its own unit. Example: "1h 30" gives 1 hour and 30 minutes,
			// which is 5400. Matching stops once seconds are filled.
			while((total < values.length) && (m.find())) {
				String suffix = m.groupCount() > 1 ? m.group(2) : null;
				int slot = -1;
				if(suffix != null) {
					suffix = suffix.trim().toLowerCase();
					if(suffix.length() == 0) {
						slot = total;
					} else {
						for(int k = 0; k < suffixes.length; k++) {
							String anotherSuffix = suffixes[k].toLowerCase();
							if(suffix.equals(anotherSuffix)) {
								slot = k;
								break;
							}
						}
					}
				} else
					slot = total;

				if(slot < 0) slot = total;
				total = slot + 1;

				values[slot] = Integer.parseInt(m.group(1));
				// Each part is clamped to 0..59, so a lone "90" counts as 59 hours.
				values[slot] = Math.min(59, Math.max(0, values[slot]));
			}
			
			// The result is invalid only when no number matched. Any exception, such as a digit
			// run too long for an int, also marks it invalid and leaves value untouched.
			invalid = total == 0;
			result.invalid = invalid;

			result.value = 0;
			int mul = 1;
			// Skips units left at -1; multipliers run 1, 60 and 3600 from seconds upward.
			for(int k = values.length - 1; k >= 0; k--, mul *= 60) {
				if(values[k] >= 0) result.value += values[k] * mul;
			}
		}
		catch(Exception ex) {
			result.invalid = true;
		}
	}
}
