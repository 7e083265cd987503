/*
 * Turns a comma-separated list into the int stops of a StepsSeekBar; setPoints reads values
 * directly and builds one StepRange per stop.
 */
package com.pelmetix.lib.controls;

/**
 * Ascending values a StepsSeekBar stops at, one per position, so the bar can follow any curve.
 */
public final class CurvePoints {
	final int[] values;

	private CurvePoints(int[] values) {
		this.values = values;
	}

	/**
	 * Comma-separated ints, e.g. "0, 30, 60, 300, 3600".
	 */
	public static CurvePoints parse(String text) {
		String[] parts = text.split(",");
		int[] values = new int[parts.length];
		// A blank or non-numeric part makes Integer.parseInt throw.
		for (int i = 0; i < parts.length; i++) values[i] = Integer.parseInt(parts[i].trim());
		return new CurvePoints(values);
	}
}
