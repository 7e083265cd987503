/*
 * Maps main menu item ids 0 to 3 to the activity's help, short game, store and settings handlers.
 * Any other id returns false to report the item as not handled.
 */
package com.lanlelin.cardgames.engine;

import unnamed.GlMenu;
import unnamed.GlMenuItem;
import unnamed.GlMenuListener;

final class MainMenuItemListener implements GlMenuListener
{
	final GlobalMainActivity activity;

	MainMenuItemListener(GlobalMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onItemSelected(GlMenu menu,
			GlMenuItem item)
	{
		boolean handled = true;
		switch (item.getId())
		{
			case 0:
				activity.onMenuHelp();
				break;
			case 1:
				activity.onMenuShortGame();
				break;
			case 2:
				activity.onMenuStore();
				break;
			case 3:
				activity.onMenuSettings();
				break;
			default:
				handled = false;
		}
		return handled;
	}
}
