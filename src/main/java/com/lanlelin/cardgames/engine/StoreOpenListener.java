/*
 * Opens the store through Engine.game on each action event, without reading the event.
 */
package com.lanlelin.cardgames.engine;

import unnamed.Engine;
import unnamed.GlActionEvent;
import unnamed.GlActionListener;

final class StoreOpenListener implements GlActionListener
{
	final GlobalGameActivity activity;

	StoreOpenListener(GlobalGameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction(GlActionEvent event)
	{
		Engine.game.openStore();
	}
}
