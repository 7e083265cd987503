package com.lanlelin.cardgames.engine;

import unnamed.Sprite;
import unnamed.Texture;
import unnamed.TouchEvent;

final class MainMenuButtonSprite extends Sprite
{
	final GlobalMainActivity activity;

	boolean pressed = false;

	MainMenuButtonSprite(GlobalMainActivity activity, float y,
			Texture[] textures)
	{
		// A 96 by 96 button at x 4.
		super(4f, y, 96f, 96f, textures);
		this.activity = activity;
	}

	@Override
	public boolean onTouch(TouchEvent event,
			float x, float y)
	{
		// A click needs DOWN followed by UP. The flag is cleared, so one press gives one
		// click.
		switch (event.getAction())
		{
			case TouchEvent.DOWN:
				pressed = true;
				break;
			case TouchEvent.UP:
				if (pressed)
				{
					pressed = false;
					activity.onMenuButtonClicked();
				}
		}
		// Every touch is consumed, whatever its action.
		return true;
	}
}
