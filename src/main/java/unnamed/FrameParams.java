/*
 * A FrameLayout params builder that can be switched to fill its parent in both directions.
 */
package unnamed;

/**
 * Builds FrameLayout.LayoutParams.
 */
public final class FrameParams extends LinearRuleBuilder {

	FrameParams(int width, int height) {
		super(width, height);
	}

	/** Fills the parent both ways. */
	public FrameParams fillParent() {
		width = MATCH_PARENT;
		height = MATCH_PARENT;
		return this;
	}
}
