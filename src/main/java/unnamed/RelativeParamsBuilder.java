/*
 * Collects rules as calls are chained, then replays them onto a fresh RelativeLayout.LayoutParams
 * on each build before handing that to the inherited withMargins.
 */
package unnamed;

import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Builds RelativeLayout.LayoutParams carrying the added rules (gravity does not apply).
 */
public class RelativeParamsBuilder extends LayoutBuilder {

	/** verb, anchor pairs in the order added. */
	private final ArrayList<int[]> rules = new ArrayList<int[]>();

	RelativeParamsBuilder(int width, int height) {
		super(width, height);
	}

	public RelativeParamsBuilder addRule(int verb) {
		// RelativeLayout.TRUE marks a rule that takes no anchor view, such as a parent alignment.
		return addRule(verb, RelativeLayout.TRUE);
	}

	public RelativeParamsBuilder addRule(int verb, int anchorId) {
		rules.add(new int[] { verb, anchorId });
		return this;
	}

	@Override
	public RelativeLayout.LayoutParams build() {
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
		for (int[] rule : rules) {
			// Rules are applied in the order added, so a verb added twice ends with the later
			// anchor, because addRule replaces it.
			p.addRule(rule[0], rule[1]);
		}
		return withMargins(p);
	}
}
