/*
 * A scene for one GLSurfaceView: sprites in add order, the last drawn on top, with open menus over
 * them. onTouch gives each event to the topmost open menu if any, else to the sprite captured by
 * the last press, else to the topmost sprite under the point. refresh drops closed menus and calls
 * the onRefresh hook outside the lock. The renderer callbacks bump the texture generation and set
 * the projection.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The sprites of a GL screen, bottom first, with the open menus over them. All state and touch
 * handling is plain Java; only draw needs GL. Touch and draw are synchronized on the scene.
 */
public class GlScene implements GLSurfaceView.Renderer {
	private final float width;
	private final float height;
	private final List<Sprite> sprites = new ArrayList<>();
	private final List<GlMenu> menus = new ArrayList<>();
	/** The sprite that took the last press; it gets the moves and the release. */
	private Sprite captured;
	private Runnable onRefresh;
	/**
	 * Opaque black; draw uses only the red, green and blue bytes.
	 */
	private int background = 0xFF000000;

	public GlScene(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setBackground(int color) {
		background = color;
	}

	/** Run on every refresh, e.g. to ask the view for a frame. */
	public void setOnRefresh(Runnable onRefresh) {
		this.onRefresh = onRefresh;
	}

	public synchronized void add(Sprite s) {
		sprites.add(s);
	}

	/** Drops closed menus and asks for a new frame. */
	public void refresh() {
		synchronized (this) {
			for (int i = menus.size() - 1; i >= 0; i--) {
				if (!menus.get(i).isOpen()) {
					menus.remove(i);
				}
			}
		}
		if (onRefresh != null) {
			// Run outside the lock, so the hook may call back into the scene freely.
			onRefresh.run();
		}
	}

	/** Opens the menu over everything shown. */
	public void showMenu(GlMenu m) {
		synchronized (this) {
			m.open();
			m.layout(width, height);
			// Removing first moves a menu that is already shown to the top instead of listing it
			// twice.
			menus.remove(m);
			menus.add(m);
			// Drops any sprite press, so that sprite never sees the release.
			captured = null;
		}
		refresh();
	}

	/** The topmost open menu, or null. */
	public synchronized GlMenu getOpenMenu() {
		for (int i = menus.size() - 1; i >= 0; i--) {
			if (menus.get(i).isOpen()) {
				return menus.get(i);
			}
		}
		return null;
	}

	/** Routes to the open menu, else to the sprite holding the press, else to the topmost sprite at the point. */
	public boolean onTouch(TouchEvent e) {
		boolean done = false;
		synchronized (this) {
			GlMenu m = getOpenMenu();
			if (m != null) {
				captured = null;
				done = m.onTouch(e);
			} else if (captured != null && e.getAction() != TouchEvent.DOWN) {
				Sprite s = captured;
				// Capture ends before delivery, yet the sprite still gets this last event.
				if (e.getAction() == TouchEvent.UP || e.getAction() == TouchEvent.CANCEL) {
					captured = null;
				}
				done = s.onTouch(e, e.getX() - s.x, e.getY() - s.y);
			} else {
				captured = null;
				for (int i = sprites.size() - 1; i >= 0 && !done; i--) {
					Sprite s = sprites.get(i);
					// Coordinates are passed relative to the sprite's corner; a sprite that
					// declines lets the ones below it try.
					if (s.contains(e.getX(), e.getY()) && s.onTouch(e, e.getX() - s.x, e.getY() - s.y)) {
						done = true;
						if (e.getAction() == TouchEvent.DOWN) {
							captured = s;
						}
					}
				}
			}
		}
		refresh();
		return done;
	}

	public synchronized void draw(GL10 gl) {
		gl.glClearColor(((background >> 16) & 255) / 255f, ((background >> 8) & 255) / 255f,
				(background & 255) / 255f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		for (Sprite s : sprites) {
			if (s.visible) {
				s.draw(gl);
			}
		}
		// Resets blending and colour after the sprites, so menus start from a known state.
		GlUtils.restoreDefaults(gl);
		for (GlMenu m : menus) {
			if (m.isOpen()) {
				m.draw(gl);
			}
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GlUtils.generation++;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		GlUtils.setup(gl, width, height, w, h);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		draw(gl);
	}
}
