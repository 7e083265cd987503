/*
 * A GlMenu with two header rows holding its message. Its answers go to the listener with the
 * underlying menu as owner, and outside taps never close it, because GlMenu.onTouch checks for
 * this type.
 */
package unnamed;

import javax.microedition.khronos.opengles.GL10;

/**
 * A modal question: its message above its answers. Touches outside it do not close it.
 */
public class GlPopup extends GlMenu {
	private final String message;
	private Texture messageLabel;
	/** The menu open under this popup when it was shown, if any. */
	GlMenu parent;

	public GlPopup(String message, GlMenuListener listener) {
		super(listener);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/** The menu this popup was shown over, whose listener gets its answers; else the popup. */
	@Override
	GlMenu owner() {
		return parent != null ? parent : this;
	}

	@Override
	int headerLines() {
		return 2;
	}

	@Override
	void draw(GL10 gl) {
		super.draw(gl);
		// Each item is rowH minus 4 high, so lineH is one row; the message fills the two header
		// rows less an 8-pixel inset.
		float lineH = getItems().isEmpty() ? h : getItems().get(0).h + 4f;
		if (messageLabel == null) {
			messageLabel = GlUtils.label(message, (int) (w - 16f), (int) (lineH * 2f - 8f), PANEL, TEXT);
		}
		GlUtils.drawTexture(gl, messageLabel, x + 8f, y + 4f, w - 16f, lineH * 2f - 8f);
	}
}
