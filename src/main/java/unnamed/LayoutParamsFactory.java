/*
 * A second entry point to the builders, whose factories return the concrete FrameParams and
 * LinearParams, so their own methods fillParent and center chain directly.
 */
package unnamed;

/**
 * Factories for FrameParams and LinearParams (the same builders as LayoutBuilder's).
 */
public final class LayoutParamsFactory {

	public static final int MATCH_PARENT = LayoutBuilder.MATCH_PARENT;
	public static final int WRAP_CONTENT = LayoutBuilder.WRAP_CONTENT;

	private LayoutParamsFactory() {
	}

	/** FrameLayout params, full width and wrapped height. */
	public static FrameParams frame() {
		return new FrameParams(MATCH_PARENT, WRAP_CONTENT);
	}

	/** LinearLayout params of the given size. */
	public static LinearParams linear(int w, int h) {
		return new LinearParams(w, h);
	}
}
