/*
 * Runnable that calls refresh on the held ExEngineActivity each time it runs.
 */
package com.lanlelin.cardgames.engine;

final class ExEngineRefreshTask implements Runnable
{
	final ExEngineActivity activity;

	ExEngineRefreshTask(ExEngineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.refresh();
	}
}
