/*
 * On confirmation, saves the game if one has started and then exits through Engine.game, the same
 * path as the back dialog.
 */
package com.lanlelin.cardgames.engine;

import unnamed.DialogCallback;
import unnamed.Engine;

final class GlobalGameExitListener implements DialogCallback
{
	final GlobalGameActivity activity;

	GlobalGameExitListener(GlobalGameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onConfirm()
	{
		if (activity.gameStarted)
		{
			activity.game.save();
		}
		Engine.game.exit();
	}
}
