/*
 * Gives every pile a base element at index 0 that holds no card and can't be selected, dragged or
 * flipped. Its only state is its slot, its pile and its index. Pile.add sets the pile and the
 * index. getPileIndex and getHighlight both read through the pile, so setPile must come first.
 */
package unnamed;

/**
 * The base element a pile keeps at index 0 under its cards: no card, never dragged.
 */
abstract class Marker implements Placeable {
	private final SlotType slot;
	private final HighlightState highlight = new HighlightState();
	private PileHolder pile;
	private int index;

	Marker(SlotType slot) {
		this.slot = slot;
	}

	@Override
	public final boolean isSelectable() {
		return false;
	}

	@Override
	public final boolean isDraggable() {
		return false;
	}

	@Override
	public boolean isTappable() {
		return false;
	}

	@Override
	public final boolean isFaceDown() {
		return false;
	}

	@Override
	public final SlotType getSlot() {
		return slot;
	}

	@Override
	public final int getPileIndex() {
		return pile.getPileIndex();
	}

	@Override
	public final Card getCard() {
		return null;
	}

	@Override
	public final void setPile(PileHolder pile) {
		this.pile = pile;
	}

	@Override
	public final PileHolder getPile() {
		return pile;
	}

	@Override
	public final float getCardWidth() {
		return SolitaireGame.cardWidth;
	}

	@Override
	public final float getCardHeight() {
		return SolitaireGame.cardHeight;
	}

	@Override
	public final boolean isPileMovable() {
		return false;
	}

	@Override
	public void autoPlay() {
	}

	@Override
	public void moveToWaste() {
	}

	@Override
	public final int getIndex() {
		return index;
	}

	@Override
	public final void setIndex(int index) {
		this.index = index;
	}

	/** Topmost while its pile is empty. */
	@Override
	public final HighlightState getHighlight() {
		// Topmost when the base is the pile's last element. An empty pile has size 1 and index 0,
		// so this is true; with two cards the size is 3, so it is false. The cast means pile must
		// be a Pile.
		highlight.topmost = index == ((Pile) pile).size() - 1;
		return highlight;
	}
}
