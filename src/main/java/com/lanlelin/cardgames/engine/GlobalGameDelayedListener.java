/*
 * On each action, posts a new DelayedGameActionTask through AppContextHolder.postDelayed with a
 * delay of 300. handleDelayedAction then runs later rather than inside the event, and each event
 * queues its own call.
 */
package com.lanlelin.cardgames.engine;

import tiny.lib.misc.AppContextHolder;
import unnamed.GlActionEvent;
import unnamed.GlActionListener;

final class GlobalGameDelayedListener implements GlActionListener
{
	final GlobalGameActivity activity;

	GlobalGameDelayedListener(GlobalGameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction(GlActionEvent event)
	{
		AppContextHolder.postDelayed(new DelayedGameActionTask(this), 300l);
	}
}
