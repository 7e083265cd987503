/*
 * Loading screen activity whose only behaviour of its own is running the injector on itself at
 * construction; everything else is inherited from GlobalLoadActivity.
 */
package com.lanlelin.cardgames.upwardanddownward;

import com.lanlelin.cardgames.engine.GlobalLoadActivity;

import unnamed.Injector;

public class LoadActivity extends GlobalLoadActivity
{
	/***********************************************************************
	 *                                                                     *
	 * Constructor                                                         *
	 *                                                                     *
	 ***********************************************************************/

	public LoadActivity()
	{
		// Injection runs in the constructor, so it is finished before any lifecycle callback such
		// as onCreate starts.
		Injector.inject(this);
	}
}
