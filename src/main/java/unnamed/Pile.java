/*
 * Holds one pile's elements in a raw list, together with its table index, the game and its
 * on-screen bounds. add keeps every element's index equal to its list position, which
 * Marker.getHighlight relies on to tell the top.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One pile of the table: its base element at index 0, then its cards bottom to top.
 */
public final class Pile implements PileHolder {
	/** The Placeables, base element first. */
	public final ArrayList cards = new ArrayList();
	public final int index;
	final SolitaireGame game;
	/** False only for the stock, whose cards are hidden and not dragged. */
	public boolean peekable;

	public float x;
	public float y;
	public float width;
	public float height;

	/**
	 * @param owner the game as its view knows it
	 */
	Pile(SolitaireGame game, Game owner, int index) {
		this.game = game;
		this.index = index;
	}

	void setBounds(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Puts p on top, telling it its pile and position. */
	void add(Placeable p) {
		p.setPile(this);
		// The index is taken before adding, so it is the new element's position: on a pile of size
		// 3 the element gets 3.
		p.setIndex(cards.size());
		cards.add(p);
	}

	Placeable removeTop() {
		// Leaves the removed element's pile and index set; the next add overwrites them. On an
		// empty list it throws IndexOutOfBoundsException.
		return (Placeable) cards.remove(cards.size() - 1);
	}

	public Placeable top() {
		return (Placeable) cards.get(cards.size() - 1);
	}

	/** The count of elements, base element included. */
	public int size() {
		return cards.size();
	}

	@Override
	public int getPileIndex() {
		return index;
	}

	@Override
	public boolean isMovable() {
		return peekable;
	}
}
