/*
 * Main menu activity. It injects itself at construction, enables the main option and takes its
 * title from the shared game info. On a first launch it also stores a pair of default colours in
 * the preferences. All remaining behaviour comes from GlobalMainActivity.
 */
package com.lanlelin.cardgames.upwardanddownward;

import android.graphics.Color;
import android.os.Bundle;

import com.lanlelin.cardgames.engine.GlobalMainActivity;

import unnamed.GameHolder;
import unnamed.Injector;
import unnamed.Prefs;

public class MainActivity extends GlobalMainActivity
{
	/***********************************************************************
	 *                                                                     *
	 * Constructor                                                         *
	 *                                                                     *
	 ***********************************************************************/

	public MainActivity()
	{
		Injector.inject(this);
	}

	/*********************************************************************
	 *                                                                   *
	 * Overridden parents' methods                                       *
	 *                                                                   *
	 *********************************************************************/

	@Override
	protected final boolean isMainOptionEnabled()
	{
		return(true);
	}

	@Override
	protected final String getGameTitle()
	{
		// GameHolder.info is read at call time, so the title comes from whichever info object is
		// installed when the parent asks for it.
		return(GameHolder.info.getTitle());
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// firstLaunch is an inherited field. It is checked only after super.onCreate returns, so
		// whatever the parent's onCreate does to it has already happened.
		if(firstLaunch)
		{
			final Prefs p = Prefs.getInstance();
			// The start colour is light cyan (142, 239, 246) and the end colour is dark blue (0,
			// 36, 168), each stored under a string-resource key. Later launches skip this block
			// and leave the stored values as they are.
			p.putColor(R.string.pref_start_color_key, Color.rgb(142, 239,246));
			p.putColor(R.string.pref_end_color_key, Color.rgb(0, 36, 168));
		}
	}
}
