/*
 * A text sprite that caches one texture of its current text and remakes it lazily inside draw, on
 * the GL thread, when the text has changed.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

/**
 * A sprite showing a line of text that may change; its texture is made again when drawn after a
 * change.
 */
public class GlLabel extends Sprite {
	private String text;
	private final int fg;
	private Texture drawn;
	/**
	 * Text of the cached texture; null before the first draw, so the first draw always builds one.
	 */
	private String drawnText;

	public GlLabel(float x, float y, float w, float h, String text, int bg, int fg) {
		super(x, y, w, h, null);
		this.text = text;
		this.color = bg;
		this.fg = fg;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	protected void draw(GL10 gl) {
		if (!text.equals(drawnText)) {
			if (drawn != null) {
				drawn.release(gl);
			}
			drawn = GlUtils.label(text, (int) w, (int) h, color, fg);
			drawnText = text;
		}
		GlUtils.drawTexture(gl, drawn, x, y, w, h);
	}
}
