/*
 * A FrameLayout params builder; build passes the gravity straight to the constructor, where -1
 * means none is set, then applies the margins.
 */
package unnamed;

import android.widget.FrameLayout;

/**
 * Builds FrameLayout.LayoutParams (a LinearLayout parent converts them keeping the margins).
 */
public class LinearRuleBuilder extends LayoutBuilder {

	LinearRuleBuilder(int width, int height) {
		super(width, height);
	}

	@Override
	public FrameLayout.LayoutParams build() {
		return withMargins(new FrameLayout.LayoutParams(width, height, gravity));
	}
}
