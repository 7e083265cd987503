/*
 * A slider preference that shows its value as a duration through DurationFormat. An optional
 * "points" attribute parses into CurvePoints, which replace the default step setup of the seek
 * bar.
 */
package com.pelmetix.lib.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmetix.lib.controls.CurvePoints;
import com.pelmetix.lib.controls.StepsSeekBar;
import com.pelmetix.lib.utils.AttributeReader;
import com.pelmetix.lib.utils.AttrsFactory;

public class InlineDurationPreference extends InlineSliderPreference {
	private DurationFormat formatter = new DurationFormat();

	public InlineDurationPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			AttributeReader r = AttrsFactory.create(context, attrs);
			String points = r.getString("points");
			if (points != null)
				this.points = CurvePoints.parse(points);
		}
	}

	/**
	 * Parsed from the "points" attribute; null keeps the parent's step configuration.
	 */
	private CurvePoints points;

	@Override
	protected final void configureSteps(StepsSeekBar seek) {
		if (points == null)
			super.configureSteps(seek);
		else
			seek.setPoints(points);
	}

	@Override
	protected final String formatValue(int value) {
		return formatter.format(value, false);
	}
}
