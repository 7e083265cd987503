/*
 * Forwards each GL action event to the game activity's handleAction without reading the event.
 */
package com.lanlelin.cardgames.engine;

import unnamed.GlActionEvent;
import unnamed.GlActionListener;

final class GlobalGameActionListener implements GlActionListener
{
	final GlobalGameActivity activity;

	GlobalGameActionListener(GlobalGameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction(GlActionEvent event)
	{
		activity.handleAction();
	}
}
