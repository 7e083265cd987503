/*
 * Immutable record of one action: the id reported on click, an icon resource, and a label resource
 * where 0 means icon only.
 */
package com.lanlelin.cardgames.engine.ui.preferences;

final class ActionItem {
	public final int actionId;
	public final int iconResId;
	public final int textResId;

	ActionItem(final int actionId, final int iconResId, final int textResId) {
		this.actionId = actionId;
		this.iconResId = iconResId;
		this.textResId = textResId;
	}
}
