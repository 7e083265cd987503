/*
 * Builder of LinearLayout.LayoutParams carrying a weight besides the size, gravity and margins
 * shared through LayoutBuilder.
 */
package unnamed;

import android.widget.LinearLayout;

/**
 * Builds LinearLayout.LayoutParams, with an optional weight.
 */
public class BoxRuleBuilder extends LayoutBuilder {

	/**
	 * Zero by default, which gives the child no share of free space.
	 */
	float weight;

	BoxRuleBuilder(int width, int height) {
		super(width, height);
	}

	/** FrameLayout params of the given size. */
	public static LinearRuleBuilder sized(int w, int h) {
		return create(w, h);
	}

	/** Weight 1: shares the parent's free space. */
	public BoxRuleBuilder expand() {
		weight = 1;
		return this;
	}

	public BoxRuleBuilder stretch() {
		return expand();
	}

	@Override
	public LinearLayout.LayoutParams build() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height, weight);
		// Left at -1 unless set, which is LinearLayout's own default gravity.
		p.gravity = gravity;
		return withMargins(p);
	}
}
