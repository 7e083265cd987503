package com.lanlelin.cardgames.engine.ui.preferences;

/**
 * At most one listener is held, via MultiActionPreference.setListener. Null stops callbacks.
 */
public interface OnActionSelectedListener {
	/**
	 * Called after an action of a {@link MultiActionPreference} instance is clicked.
	 * 
	 * @param id
	 *            the identifier of the clicked action.
	 */
	void onActionSelected(final int id);
}
