/*
 * A LinearLayout params builder with weight, plus center to set Gravity.CENTER for the child.
 */
package unnamed;

import android.view.Gravity;

/**
 * Builds LinearLayout.LayoutParams.
 */
public final class LinearParams extends BoxRuleBuilder {

	LinearParams(int width, int height) {
		super(width, height);
	}

	/** Centres the child in its cell. */
	public LinearParams center() {
		gravity = Gravity.CENTER;
		return this;
	}
}
