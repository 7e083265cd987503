/*
 * Dispatches menu and popup item ids to actions on the game activity. Some ids only open a
 * confirmation popup. The ids that act refresh the scene, hide all popups and close the menu,
 * while help and quit leave the menu as it is.
 */
package com.lanlelin.cardgames.engine;

import android.content.Intent;

import unnamed.Engine;
import unnamed.GlMenu;
import unnamed.GlMenuItem;
import unnamed.GlMenuListener;
import unnamed.GlPopup;

/**
 * The game menu and its popups: the restart, new game and quit confirmations, and the won and no
 * moves popups.
 */
final class GlobalGameMenuListener implements GlMenuListener
{
	final GlobalGameActivity activity;
	final GlPopup restartPopup;
	final GlPopup newGamePopup;
	final GlPopup quitPopup;

	GlobalGameMenuListener(GlobalGameActivity activity, GlPopup restartPopup, GlPopup newGamePopup, GlPopup quitPopup)
	{
		this.activity = activity;
		this.restartPopup = restartPopup;
		this.newGamePopup = newGamePopup;
		this.quitPopup = quitPopup;
	}

	@Override
	public final boolean onItemSelected(GlMenu menu, GlMenuItem item)
	{
		boolean handled = true;
		switch (item.getId())
		{
			// Ids 1, 4 and 8 only open their confirmation popup and leave the menu open.
			case 1:
			{
				activity.popupManager.show(restartPopup);
				break;
			}
			// Three ids share this restart path with restartGame(false); id 5 passes true instead.
			case 2:
			case 12:
			case 13:
			{
				activity.restartGame(false);
				activity.scene.refresh();
				activity.popupManager.hideAll();
				menu.close();
				break;
			}
			// These ids only dismiss: they refresh the scene, hide popups and close the menu
			// without changing the game.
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
				activity.popupManager.show(newGamePopup);
				break;
			}
			case 5:
			{
				activity.restartGame(true);
				activity.scene.refresh();
				activity.popupManager.hideAll();
				menu.close();
				break;
			}
			case 7:
			{
				activity.startActivity(new Intent(activity, Engine.screens.helpActivity()));
				break;
			}
			case 8:
			{
				activity.popupManager.show(quitPopup);
				break;
			}
			// Ids 9 and 14 quit directly, with no popup in between.
			case 9:
			case 14:
			{
				activity.onActionQuit();
				break;
			}
			// The menu is closed and popups are hidden before the store visit starts.
			case 11:
			{
				activity.scene.refresh();
				activity.popupManager.hideAll();
				menu.close();
				activity.onActionMarketStoreVisit();
				break;
			}
			// Unknown ids return false, reporting the item as not handled.
			default:
				handled = false;
		}
		return handled;
	}
}
