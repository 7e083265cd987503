/*
 * Holds a rectangle's position, size, textures and fill, and draws it through GlUtils. Once given
 * a listener, it turns a down touch followed by an up touch into one GlActionEvent. pressed links
 * the two touches, so an up with no earlier down fires nothing.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

/**
 * A rectangle of the scene in scene pixels, drawn with textures[frame], or filled with color when
 * that is null. With an action listener it is a button: a press and release on it fire the action.
 */
public class Sprite {
	public float x, y, w, h;
	public Texture[] textures;
	/** The index in textures drawn. */
	public int frame;
	/** The fill, 0xAARRGGBB, when there is no texture to draw; 0 draws nothing. */
	public int color;
	public boolean visible = true;
	/** A disabled button takes touches but fires nothing. */
	public boolean enabled = true;

	private GlActionListener listener;
	private boolean pressed;

	public Sprite(float x, float y, float w, float h, Texture[] textures) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.textures = textures;
	}

	public void setActionListener(GlActionListener listener) {
		this.listener = listener;
	}

	protected void draw(GL10 gl) {
		// A frame past the end of textures falls back to the fill colour.
		Texture t = (textures != null && frame < textures.length) ? textures[frame] : null;
		if (t != null) {
			GlUtils.drawTexture(gl, t, x, y, w, h);
		} else if (color != 0) {
			GlUtils.fillRect(gl, color, x, y, w, h);
		}
	}

	/**
	 * A touch on this sprite, at x, y relative to its corner; true when it is consumed. Without an
	 * action listener nothing is consumed.
	 */
	public boolean onTouch(TouchEvent e, float x, float y) {
		if (listener == null) {
			return false;
		}
		if (e.getAction() == TouchEvent.DOWN) {
			pressed = true;
		} else if (e.getAction() == TouchEvent.UP) {
			// The coordinates are relative, so the box runs from 0 to w and from 0 to h, ends
			// excluded. A release after sliding off the sprite only clears pressed.
			if (pressed && enabled && x >= 0 && y >= 0 && x < w && y < h) {
				listener.onAction(new GlActionEvent(this));
			}
			pressed = false;
		} else if (e.getAction() == TouchEvent.CANCEL) {
			pressed = false;
		}
		// Once a listener is set, every action is consumed, MOVE included.
		return true;
	}

	public boolean contains(float px, float py) {
		// The box is half-open: with x 10 and w 20, 10 hits and 30 misses. A hidden sprite never
		// hits.
		return visible && px >= x && px < x + w && py >= y && py < y + h;
	}
}
