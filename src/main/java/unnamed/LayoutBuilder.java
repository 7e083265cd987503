/*
 * A fluent base holding width, height, gravity and four margins; each subclass's build turns them
 * into the params of one parent kind, and withMargins copies the margins on. The static factories
 * pick the subclass: BoxRuleBuilder for LinearLayout, LinearRuleBuilder for FrameLayout and
 * RelativeParamsBuilder for RelativeLayout. Most come in pairs of names that do the same thing.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * Base of the layout-params builders: size, gravity and margins, and static factories for each
 * parent kind. Every build() returns a new params object.
 */
public abstract class LayoutBuilder {

	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * FILL, FILL_WIDTH, HEADER_WIDTH and PAGER_HEIGHT all equal MATCH_PARENT.
	 */
	public static final int FILL = MATCH_PARENT;
	public static final int WRAP = WRAP_CONTENT;
	public static final int FILL_WIDTH = MATCH_PARENT;
	public static final int HEADER_WIDTH = MATCH_PARENT;
	public static final int PAGER_HEIGHT = MATCH_PARENT;

	int width;
	int height;
	/** -1 leaves the parent's default gravity. */
	int gravity = -1;
	/**
	 * Margins in pixels, all zero until margins is called.
	 */
	int left, top, right, bottom;

	LayoutBuilder(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The setters return LayoutBuilder, so calling one loses the subclass type for later calls
	 * such as expand or center.
	 */
	public LayoutBuilder width(int w) {
		width = w;
		return this;
	}

	public LayoutBuilder height(int h) {
		height = h;
		return this;
	}

	public LayoutBuilder gravity(int g) {
		gravity = g;
		return this;
	}

	public LayoutBuilder setGravity(int g) {
		return gravity(g);
	}

	/**
	 * Order is left, top, right, bottom, as MarginLayoutParams.setMargins takes them.
	 */
	public LayoutBuilder margins(int l, int t, int r, int b) {
		left = l;
		top = t;
		right = r;
		bottom = b;
		return this;
	}

	public abstract ViewGroup.LayoutParams build();

	<T extends ViewGroup.MarginLayoutParams> T withMargins(T p) {
		// Generic, so each build keeps its own params type.
		p.setMargins(left, top, right, bottom);
		return p;
	}

	/** LinearLayout params, wrapping both ways. */
	public static BoxRuleBuilder create() {
		return new BoxRuleBuilder(WRAP_CONTENT, WRAP_CONTENT);
	}

	public static BoxRuleBuilder newDefault() {
		return create();
	}

	public static BoxRuleBuilder wrapped() {
		return create();
	}

	/** LinearLayout params, full width and wrapped height. */
	public static BoxRuleBuilder fullWidth() {
		return new BoxRuleBuilder(MATCH_PARENT, WRAP_CONTENT);
	}

	/** LinearLayout params of the given size. */
	public static BoxRuleBuilder linearParams(int w, int h) {
		return new BoxRuleBuilder(w, h);
	}

	public static BoxRuleBuilder linear(int w, int h) {
		return linearParams(w, h);
	}

	/** FrameLayout params of the given size. */
	public static LinearRuleBuilder create(int w, int h) {
		return new LinearRuleBuilder(w, h);
	}

	public static LinearRuleBuilder newSized(int w, int h) {
		return create(w, h);
	}

	/** FrameLayout params, full width and wrapped height. */
	public static LinearRuleBuilder frame() {
		return create(MATCH_PARENT, WRAP_CONTENT);
	}

	/** RelativeLayout params of the given size. */
	public static RelativeParamsBuilder relativeParams(int w, int h) {
		return new RelativeParamsBuilder(w, h);
	}

	public static RelativeParamsBuilder relative(int w, int h) {
		return relativeParams(w, h);
	}

	/** RelativeLayout params filling the parent. */
	public static RelativeParamsBuilder matchParent() {
		return relativeParams(MATCH_PARENT, MATCH_PARENT);
	}
}
