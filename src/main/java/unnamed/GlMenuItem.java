/*
 * A menu entry: a fixed id and title, plus bounds and a cached title texture that GlMenu fills in.
 */
package unnamed;

/**
 * One entry of a GlMenu; its bounds are set when the menu is laid out.
 */
public class GlMenuItem {
	private final int id;
	private final String title;
	float x, y, w, h;
	Texture label;

	GlMenuItem(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	boolean contains(float px, float py) {
		// Half-open: the right and bottom edges count as outside.
		return px >= x && px < x + w && py >= y && py < y + h;
	}
}
