/*
 * Game screen activity for this card game. Its constructor runs the injector on itself and then
 * installs a new SolitaireGame bound to this activity in the shared GameHolder slot, so the game
 * object exists before any Android lifecycle callback runs. All other behaviour is inherited from
 * GlobalGameActivity, with the game option switched on.
 */
package com.lanlelin.cardgames.upwardanddownward;

import android.os.Bundle;

import com.lanlelin.cardgames.engine.GlobalGameActivity;

import unnamed.GameHolder;
import unnamed.Injector;
import unnamed.SolitaireGame;

public class GameActivity extends GlobalGameActivity
{
	/***********************************************************************
	 *                                                                     *
	 * Constructor                                                         *
	 *                                                                     *
	 ***********************************************************************/

	public GameActivity()
	{
		// Injection happens before the game is built, so injection is complete by the time
		// SolitaireGame's constructor receives this activity.
		Injector.inject(this);
		// GameHolder.game is a static slot, so each new GameActivity instance replaces the game
		// object left by the previous one.
		GameHolder.game = new SolitaireGame(this);
	}

	/*********************************************************************
	 *                                                                   *
	 * Overridden parents' methods                                       *
	 *                                                                   *
	 *********************************************************************/

	@Override
	protected final boolean isGameOptionEnabled()
	{
		// Always true, so the parent's game option is enabled on this screen.
		return(true);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
