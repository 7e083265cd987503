/*
 * Lists what the engine asks of each pile element, card or base: its selection, drag and tap
 * flags, its slot, card and size, its pile and position, its two tap actions and its highlight.
 * Marker supplies the base element's side.
 */
package unnamed;

/**
 * An element of a pile: a card, or the base element every pile keeps at index 0.
 */
public interface Placeable {
	boolean isSelectable();

	/** The engine drags an element only if this and isPileMovable() hold. */
	boolean isDraggable();

	boolean isTappable();

	/** True for cards on the stock, which are drawn as backs. */
	boolean isFaceDown();

	SlotType getSlot();

	int getPileIndex();

	/** Null for a base element. */
	Card getCard();

	void setPile(PileHolder pile);

	PileHolder getPile();

	float getCardWidth();

	float getCardHeight();

	boolean isPileMovable();

	/** A tap: plays the element where it fits. */
	void autoPlay();

	/** A tap on the stock. */
	void moveToWaste();

	/** The position in its pile, the base element being 0. */
	int getIndex();

	void setIndex(int index);

	HighlightState getHighlight();
}
