/*
 * Draws one model pile each frame from the activity's state: the hint outline, the pile's first
 * placeable as its base, then its top card. place() copies the pile's bounds, and every touch goes
 * to onPileTouch with this sprite's index.
 */
package com.lanlelin.cardgames.engine;

import javax.microedition.khronos.opengles.GL10;

import unnamed.GlUtils;
import unnamed.Pile;
import unnamed.Placeable;
import unnamed.Sprite;
import unnamed.TouchEvent;

/**
 * One pile of the table at the pile's bounds: its base, and its top card over it (the card under
 * it while the top one is dragged). Its touches go to the activity.
 */
final class PileSprite extends Sprite
{
	static final int HINT = 0xFFFFD020;

	final GlobalGameActivity activity;
	final int index;

	PileSprite(GlobalGameActivity activity, int index)
	{
		super(0f, 0f, 0f, 0f, null);
		this.activity = activity;
		this.index = index;
	}

	/** Takes the pile's bounds. */
	void place(Pile pile)
	{
		x = pile.x;
		y = pile.y;
		w = pile.width;
		h = pile.height;
	}

	@Override
	protected final void draw(GL10 gl)
	{
		final Pile pile = activity.pile(index);
		if (index == activity.hintFrom || index == activity.hintTo)
		{
			// Drawn first and 3 px larger on every side, so the cards cover all of it but a frame.
			GlUtils.fillRect(gl, HINT, x - 3f, y - 3f, w + 6f, h + 6f);
		}
		GlUtils.drawTexture(gl, activity.cardTextures.of((Placeable) pile.cards.get(0)), x, y, w, h);
		int top = pile.size() - 1;
		if (activity.dragging && activity.pressedPile == index)
		{
			top -= 1;
		}
		// Index 0 is the base, so a card is drawn only above it: a pile of size 1 shows the base
		// alone, and a pile of size 3 being dragged from shows index 1.
		if (top > 0)
		{
			GlUtils.drawTexture(gl, activity.cardTextures.of((Placeable) pile.cards.get(top)), x, y, w, h);
		}
	}

	@Override
	public final boolean onTouch(TouchEvent event, float x, float y)
	{
		// The x and y given here are ignored; onPileTouch reads the event's own coordinates.
		return(activity.onPileTouch(index, event));
	}
}
