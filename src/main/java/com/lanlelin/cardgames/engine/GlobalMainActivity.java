/*
 * Builds the start screen into the GL scene and sends its button and menu items to other screens
 * through open(), which closes the menu before starting the activity. The gradient background is
 * rebuilt from the colour settings on each resume, and a first-launch flag is kept in the
 * "engine_main" preferences.
 */
package com.lanlelin.cardgames.engine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.preference.PreferenceManager;

import unnamed.Engine;
import unnamed.GlMenu;
import unnamed.GlUtils;
import unnamed.Sprite;
import unnamed.Texture;

/**
 * Main screen: the game title over the start/end colour gradient, a play button and the menu button.
 */
public abstract class GlobalMainActivity extends ExEngineActivity
{
	/**
	 * True on the very first start of the app only.
	 */
	protected boolean firstLaunch;

	GlMenu menu;

	private Sprite background;

	protected boolean isMainOptionEnabled()
	{
		return(false);
	}

	protected abstract String getGameTitle();

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		final SharedPreferences state = getSharedPreferences("engine_main", MODE_PRIVATE);
		// The flag is written on the first run only, so firstLaunch is true just that once; it is
		// set before super.onCreate runs.
		firstLaunch = !state.getBoolean("launched", false);
		if(firstLaunch)
			state.edit().putBoolean("launched", true).apply();

		super.onCreate(savedInstanceState);

		final float w = scene.getWidth(), h = scene.getHeight();
		// The gradient is a small bitmap; this sprite gives it the scene's full size.
		background = new Sprite(0f, 0f, w, h, new Texture[] { gradient() });
		scene.add(background);
		// The title band starts at 15% of the scene height.
		scene.add(new Sprite(0f, h * 0.15f, w, 96f, new Texture[] { GlUtils.label(getGameTitle(), (int)w, 96, Color.TRANSPARENT, Color.WHITE) }));
		if(isMainOptionEnabled())
		{
			// Centred: in a 1080 px wide scene the 320 px button starts at x 380.
			final Sprite play = new Sprite((w - 320f) / 2f, h * 0.5f, 320f, 96f,
				new Texture[] { GlUtils.label(getString(StringIds.play), 320, 96, Color.rgb(0, 120, 40), Color.WHITE) });
			play.setActionListener(new MainActivityClickListener(this));
			scene.add(play);
		}
		scene.add(new MainMenuButtonSprite(this, h - 100f,
			new Texture[] { GlUtils.label(getString(StringIds.menu), 96, 96, Color.DKGRAY, Color.WHITE) }));

		// Item ids 0 to 3 are what MainMenuItemListener receives.
		menu = new GlMenu(new MainMenuItemListener(this));
		menu.add(0, getString(StringIds.menuHelp));
		menu.add(1, getString(StringIds.menuShortGame));
		menu.add(2, getString(StringIds.menuStore));
		menu.add(3, getString(StringIds.menuSettings));

		// The loading screen may pass on an intent to open once the main screen is up.
		final Intent alternative = getIntent().getParcelableExtra(GlobalLoadActivity.EXTRA_ALTERNATIVE_INTENT);
		// Only on a fresh create, so a recreated screen does not open the intent a second time.
		if((savedInstanceState == null) && (alternative != null))
			startActivity(alternative);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The colours may have changed in the settings, or been written after onCreate on the first start.
		background.textures = new Texture[] { gradient() };
		scene.refresh();
	}

	/**
	 * The background: the start colour at the top, the end colour at the bottom.
	 */
	private Texture gradient()
	{
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A 2 by 256 bitmap is enough for a top-to-bottom gradient.
		final Bitmap b = Bitmap.createBitmap(2, 256, Bitmap.Config.ARGB_8888);
		final Paint p = new Paint();
		// Falls back to fixed colours when the settings hold none.
		p.setShader(new LinearGradient(0f, 0f, 0f, 256f,
			prefs.getInt(getString(StringIds.startColorKey), Color.rgb(142, 239, 246)),
			prefs.getInt(getString(StringIds.endColorKey), Color.rgb(0, 36, 168)), Shader.TileMode.CLAMP));
		new Canvas(b).drawRect(0f, 0f, 2f, 256f, p);
		return(new Texture(b));
	}

	void handleAction()
	{
		// The play button and the short game item open the same screen.
		open(Engine.screens.gameActivity());
	}

	void onMenuButtonClicked()
	{
		scene.showMenu(menu);
	}

	void onMenuHelp()
	{
		open(Engine.screens.helpActivity());
	}

	void onMenuShortGame()
	{
		open(Engine.screens.gameActivity());
	}

	void onMenuStore()
	{
		open(MoreAppsActivity.class);
	}

	void onMenuSettings()
	{
		open(Engine.screens.settingsActivity());
	}

	private void open(final Class<?> screen)
	{
		// Closed first so the menu is already shut when the user comes back.
		menu.close();
		scene.refresh();
		startActivity(new Intent(this, screen));
	}
}
