package com.lanlelin.cardgames.engine;

import android.content.Intent;

import unnamed.Engine;
import unnamed.GlMenu;
import unnamed.GlMenuItem;
import unnamed.GlMenuListener;
import unnamed.GlPopup;

/**
 * Every itemOne, itemTwo and itemThree passed in must also be a GlPopup, or the casts below throw.
 */
final class GlobalGameMenuListener implements GlMenuListener
{
	final GlobalGameActivity activity;
	final GlMenu itemOne;
	final GlMenu itemTwo;
	final GlMenu itemThree;

	GlobalGameMenuListener(GlobalGameActivity activity, GlMenu itemOne, GlMenu itemTwo, GlMenu itemThree)
	{
		this.activity = activity;
		this.itemOne = itemOne;
		this.itemTwo = itemTwo;
		this.itemThree = itemThree;
	}

	@Override
	public final boolean onItemSelected(GlMenu menu, GlMenuItem item)
	{
		// Unknown ids return false so the menu can pass them on.
		boolean handled = true;
		switch (item.getId())
		{
			case 1:
			{
				activity.popupManager.show((GlPopup) itemOne);
				break;
			}
			case 2:
			case 12:
			case 13:
			{
				// Restarts before refreshing, so the scene draws the new game.
				activity.restartGame(false);
				activity.scene.refresh();
				activity.popupManager.hideAll();
				menu.close();
				break;
			}
			// Closes without changing the game.
			case 3:
			case 6:
			case 10:
			{
				activity.scene.refresh();
				activity.popupManager.hideAll();
				menu.close();
				break;
			}
			case 4:
			{
				activity.popupManager.show((GlPopup) itemTwo);
				break;
			}
			case 5:
			{
				// Same steps as ids 2, 12 and 13, but restarts with true.
				activity.restartGame(true);
				activity.scene.refresh();
				activity.popupManager.hideAll();
				menu.close();
				break;
			}
			case 7:
			{
				// Opens help and leaves the menu and popups open.
				Intent si = new Intent(activity, Engine.screens.helpActivity());
				activity.startActivity(si);
				break;
			}
			case 8:
			{
				activity.popupManager.show((GlPopup) itemThree);
				break;
			}
			case 9:
			case 14:
			{
				activity.onActionQuit();
				break;
			}
			case 11:
			{
				// Closes the menu before leaving for the store.
				activity.scene.refresh();
				activity.popupManager.hideAll();
				menu.close();
				activity.onActionMarketStoreVisit();
				break;
			}
			default:
				handled = false;
		}
		return handled;
	}
}
