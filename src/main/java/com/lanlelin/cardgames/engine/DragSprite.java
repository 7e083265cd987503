/*
 * Draws whichever placeable onPileTouch has set, at the position and size that method gives it
 * while a drag lasts; with no card it draws nothing.
 */
package com.lanlelin.cardgames.engine;

import javax.microedition.khronos.opengles.GL10;

import unnamed.GlUtils;
import unnamed.Placeable;
import unnamed.Sprite;

/**
 * The card being dragged, drawn over the table under the finger.
 */
final class DragSprite extends Sprite
{
	final GlobalGameActivity activity;
	Placeable card;

	DragSprite(GlobalGameActivity activity)
	{
		super(0f, 0f, 0f, 0f, null);
		this.activity = activity;
		// Hidden until a drag starts.
		visible = false;
	}

	@Override
	protected final void draw(GL10 gl)
	{
		if (card != null)
		{
			GlUtils.drawTexture(gl, activity.cardTextures.of(card), x, y, w, h);
		}
	}
}
