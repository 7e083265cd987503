/*
 * Forwards each GL action event to the main activity's handleAction without reading the event.
 */
package com.lanlelin.cardgames.engine;

import unnamed.GlActionEvent;
import unnamed.GlActionListener;

final class MainActivityClickListener implements GlActionListener
{
	final GlobalMainActivity activity;

	MainActivityClickListener(GlobalMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAction(GlActionEvent event)
	{
		activity.handleAction();
	}
}
