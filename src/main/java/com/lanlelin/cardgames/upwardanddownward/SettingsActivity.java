/*
 * Settings screen activity that injects itself and points the inherited settingsXmlRes field at
 * R.xml.addsettings for the parent GlobalSettingsActivity to use.
 */
package com.lanlelin.cardgames.upwardanddownward;

import com.lanlelin.cardgames.engine.GlobalSettingsActivity;

import unnamed.Injector;

public class SettingsActivity extends GlobalSettingsActivity
{
	/***********************************************************************
	 *                                                                     *
	 * Constructor                                                         *
	 *                                                                     *
	 ***********************************************************************/

	public SettingsActivity()
	{
		Injector.inject(this);
		// Set in the constructor so the value is in place before any inherited lifecycle code
		// runs.
		settingsXmlRes = R.xml.addsettings;
	}
}
