/*
 * Runnable that calls update on the held ExEngineActivity each time it runs.
 */
package com.lanlelin.cardgames.engine;

final class ExEngineUpdateTask implements Runnable
{
	final ExEngineActivity activity;

	ExEngineUpdateTask(ExEngineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.update();
	}
}
