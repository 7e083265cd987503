/*
 * Runnable that calls handleDelayedAction on the activity held by the listener that created it.
 */
package com.lanlelin.cardgames.engine;

final class DelayedGameActionTask implements Runnable
{
	final GlobalGameDelayedListener listener;

	DelayedGameActionTask(GlobalGameDelayedListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		listener.activity.handleDelayedAction();
	}
}
