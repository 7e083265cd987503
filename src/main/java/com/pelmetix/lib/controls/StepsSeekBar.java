/*
 * Maps the positions of a plain SeekBar onto values laid out by ascending StepRanges. setSteps
 * computes each range's first position and the bar's max, which setValue and toValue use to
 * translate in both directions. Events from the bar reach the client's listener with the position
 * replaced by its value.
 */
package com.pelmetix.lib.controls;

import android.content.Context;
import android.widget.SeekBar;

/**
 * SeekBar whose positions stand for values laid out by StepRanges. Its listener gets values, not
 * positions, as the progress.
 */
public class StepsSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
	private StepRange[] ranges = { new StepRange(0, 0) };
	/** First position of each range */
	private int[] starts = { 0 };
	private OnSeekBarChangeListener listener;

	public StepsSeekBar(Context context) {
		super(context);
		// The bar is its own listener; the override below stores the client's listener instead of
		// replacing this one.
		super.setOnSeekBarChangeListener(this);
	}

	/**
	 * A range with a step that does not divide its length ends with a shorter last step.
	 */
	public void setSteps(StepRange[] ranges) {
		// Read first so that the same value is restored on the new layout.
		int value = getValue();
		this.ranges = ranges;
		starts = new int[ranges.length];
		for (int i = 1; i < ranges.length; i++) {
			int length = ranges[i].value - ranges[i - 1].value, step = Math.max(1, ranges[i - 1].step);
			// Ceiling of length over step, with step 0 counted as 1: ranges (0,10),(25,0) give
			// starts [0,3] and max 3, so positions 0 to 3 read 0, 10, 20, 25.
			starts[i] = starts[i - 1] + (length + step - 1) / step;
		}
		setMax(starts[ranges.length - 1]);
		setValue(value);
	}

	/** One position per point. */
	public void setPoints(CurvePoints points) {
		int[] values = points.values;
		StepRange[] ranges = new StepRange[values.length];
		for (int i = 0; i < values.length; i++)
			ranges[i] = new StepRange(values[i], i + 1 < values.length ? values[i + 1] - values[i] : 0);
		setSteps(ranges);
	}

	public int getMinValue() {
		return ranges[0].value;
	}

	public int getMaxValue() {
		return ranges[ranges.length - 1].value;
	}

	public int getValue() {
		return toValue(getProgress());
	}

	/** Moves to the position nearest to value, within the bar's range. */
	public void setValue(int value) {
		int i = ranges.length - 1;
		while (i > 0 && value < ranges[i].value) i--;
		if (i == ranges.length - 1) {
			// At or past the last range's value, the bar goes to its end position.
			setProgress(value < ranges[0].value ? 0 : starts[i]);
			return;
		}
		int step = Math.max(1, ranges[i].step);
		// Nearest step, capped at the next range's start: with the ranges above, 17 gives
		// round(1.7) = 2, which is position 2.
		setProgress(Math.min(starts[i + 1], starts[i] + Math.round((value - ranges[i].value) / (float) step)));
	}

	private int toValue(int position) {
		int i = ranges.length - 1;
		while (i > 0 && position < starts[i]) i--;
		if (i == ranges.length - 1) return ranges[i].value;
		return Math.min(ranges[i + 1].value, ranges[i].value + (position - starts[i]) * Math.max(1, ranges[i].step));
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (listener != null) listener.onProgressChanged(this, toValue(progress), fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (listener != null) listener.onStartTrackingTouch(this);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (listener != null) listener.onStopTrackingTouch(this);
	}
}
