/*
 * Handles messages for the loading screen. Message 1 starts the main activity in a new task,
 * passes on any alternative intent as an extra and finishes the loading activity; other message
 * codes are ignored.
 */
package com.lanlelin.cardgames.engine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import unnamed.Engine;

final class LoadHandler extends Handler
{
	final GlobalLoadActivity activity;

	LoadHandler(GlobalLoadActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{

			case 1:
			{
				final Intent intent = new Intent(activity, Engine.screens.mainActivity());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// also, pass alternative intent
				if (activity.alternativeIntent != null)
				{
					// Added only when present, so the main activity finds no extra at all when
					// there is no alternative intent.
					intent.putExtra(GlobalLoadActivity.EXTRA_ALTERNATIVE_INTENT, activity.alternativeIntent);
				}
				activity.startActivity(intent);
				// Finishing after the start takes the loading screen out of the way, so back does
				// not return to it.
				activity.finish();
				break;
			}
		}
	}
}
