/*
 * Sprite placed at the origin with a size set by the caller, which draws its textures and then
 * resets GL state.
 */
package com.lanlelin.cardgames.engine;

import javax.microedition.khronos.opengles.GL10;

import unnamed.GlUtils;
import unnamed.Sprite;
import unnamed.Texture;

final class GameSceneLayer extends Sprite 
{
	final GlobalGameActivity activity;
	
	GameSceneLayer(GlobalGameActivity activity, float width, float height, Texture[] textures)
	{
		super(0.0f, 0.0f, width, height, textures);
		this.activity = activity;
	}
	
	@Override
	protected final void draw(GL10 gl)
	{
		super.draw(gl);
		// Runs after super.draw so that later drawing starts from default GL state.
		GlUtils.restoreDefaults(gl);
	}
}
