/*
 * Builds colour-matrix effects for image states; postConcat applies each effect after whatever the
 * matrix already holds, so the calls stack in the order they are made.
 */
package com.pelmetix.lib.utils;

import android.graphics.ColorMatrix;

/**
 * Colour filters for image states; each call concatenates its effect onto the given matrix.
 */
public final class ColorMatrixHelper {
	/** Dims and fades, for a disabled image. */
	public static void adjustMatrix(ColorMatrix matrix) {
		// Scales red, green and blue to 70% and alpha to 60%.
		matrix.postConcat(new ColorMatrix(new float[] {
			0.7f, 0, 0, 0, 0,
			0, 0.7f, 0, 0, 0,
			0, 0, 0.7f, 0, 0,
			0, 0, 0, 0.6f, 0 }));
	}

	/** Brightens, for a pressed image. */
	public static void applyHighlight(ColorMatrix matrix) {
		// Adds 48 out of 255 to each colour channel.
		matrix.postConcat(new ColorMatrix(new float[] {
			1, 0, 0, 0, 48,
			0, 1, 0, 0, 48,
			0, 0, 1, 0, 48,
			0, 0, 0, 1, 0 }));
	}

	/** Removes all colour. */
	public static void toGrayscale(ColorMatrix matrix) {
		ColorMatrix gray = new ColorMatrix();
		gray.setSaturation(0);
		matrix.postConcat(gray);
	}
}
