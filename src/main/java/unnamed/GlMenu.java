/*
 * A modal list drawn over the scene: layout places the panel and item rows, onTouch turns a press
 * and release on one item into select, and select tells the listener. Subclasses change the
 * reported owner and reserve header rows through owner and headerLines.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A modal list of items drawn over the scene (GlScene.showMenu); a tap on an item selects it, a tap
 * outside closes the menu.
 */
public class GlMenu {
	static final int PANEL = 0xE0202830;
	static final int ITEM = 0xFF3A5A8C;
	static final int PRESSED = 0xFFE0B030;
	static final int TEXT = 0xFFFFFFFF;

	private GlMenuListener listener;
	private final List<GlMenuItem> items = new ArrayList<>();
	private boolean open;
	/**
	 * Item under the last press; null when the press began outside every item.
	 */
	private GlMenuItem pressed;
	/** The panel, in scene pixels. */
	float x, y, w, h;

	public GlMenu(GlMenuListener listener) {
		this.listener = listener;
	}

	public void setListener(GlMenuListener listener) {
		this.listener = listener;
	}

	public GlMenuItem add(int id, String title) {
		GlMenuItem item = new GlMenuItem(id, title);
		items.add(item);
		return item;
	}

	public List<GlMenuItem> getItems() {
		return items;
	}

	public void open() {
		open = true;
		// Clears any press left over from an earlier opening.
		pressed = null;
	}

	public void close() {
		open = false;
	}

	public boolean isOpen() {
		return open;
	}

	/** Does what a tap on the item of that id does; false if there is none or it is not handled. */
	public boolean select(int id) {
		for (GlMenuItem item : items) {
			if (item.getId() == id) {
				// The first item with the id wins; duplicate ids after it are never reached.
				return listener != null && listener.onItemSelected(owner(), item);
			}
		}
		return false;
	}

	/** The menu that the listener is told was used. */
	GlMenu owner() {
		return this;
	}

	/** Lines of text above the items. */
	int headerLines() {
		return 0;
	}

	/** Centres the panel in a scene of sw by sh: the header, then one row per item. */
	void layout(float sw, float sh) {
		int rows = items.size() + headerLines();
		// Rows are at most 72 high and together take at most 80 percent of the scene height. For a
		// scene of 800 by 600 with three items: rowH 72, w 480, h 224, x 160, y 188, and the first
		// item sits at 168, 194, sized 464 by 68.
		float rowH = Math.min(sh * 0.8f / Math.max(1, rows), 72f);
		w = Math.min(sw * 0.8f, 480f);
		h = rowH * rows + 8f;
		x = (sw - w) / 2f;
		y = (sh - h) / 2f;
		float top = y + 4f + rowH * headerLines();
		for (GlMenuItem item : items) {
			item.x = x + 8f;
			item.y = top + 2f;
			item.w = w - 16f;
			item.h = rowH - 4f;
			top += rowH;
		}
	}

	/** Takes every touch while open. */
	boolean onTouch(TouchEvent e) {
		GlMenuItem at = null;
		// The last matching item wins; rows do not overlap, so at most one matches.
		for (GlMenuItem item : items) {
			if (item.contains(e.getX(), e.getY())) {
				at = item;
			}
		}
		if (e.getAction() == TouchEvent.DOWN) {
			pressed = at;
		} else if (e.getAction() == TouchEvent.UP) {
			GlMenuItem was = pressed;
			pressed = null;
			// A release selects only the item that took the press, so a drag onto another item
			// does nothing; a release outside the panel with no press closes the menu, except for
			// a GlPopup.
			if (was != null && was == at) {
				select(at.getId());
			} else if (was == null && !(e.getX() >= x && e.getX() < x + w && e.getY() >= y && e.getY() < y + h)
					&& !(this instanceof GlPopup)) {
				close();
			}
		}
		return true;
	}

	void draw(GL10 gl) {
		GlUtils.fillRect(gl, PANEL, x, y, w, h);
		for (GlMenuItem item : items) {
			if (item.label == null) {
				item.label = GlUtils.label(item.getTitle(), (int) item.w, (int) item.h, ITEM, TEXT);
			}
			GlUtils.drawTexture(gl, item.label, item.x, item.y, item.w, item.h);
			if (item == pressed) {
				// The mask keeps the colour but sets alpha to 0x60, giving a faint overlay on the
				// pressed item.
				GlUtils.fillRect(gl, PRESSED & 0x60FFFFFF, item.x, item.y, item.w, item.h);
			}
		}
	}
}
