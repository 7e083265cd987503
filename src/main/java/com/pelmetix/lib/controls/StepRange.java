/*
 * Immutable pair of a start value and a step; StepsSeekBar reads both fields directly to map
 * positions to values.
 */
package com.pelmetix.lib.controls;

/**
 * A stretch of a StepsSeekBar that starts at value and moves by step up to the next range's start.
 * The last range (step 0) only marks the end value.
 */
public final class StepRange {
	final int value;
	final int step;

	public StepRange(int value, int step) {
		this.value = value;
		this.step = step;
	}
}
