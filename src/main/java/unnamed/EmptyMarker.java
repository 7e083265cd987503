/*
 * A Marker fixed to slot type SLOT_EMPTY, with no behaviour of its own.
 */
package unnamed;

/**
 * The base of a tableau pile: an empty tableau pile takes any card.
 */
final class EmptyMarker extends Marker {
	EmptyMarker() {
		super(SlotType.SLOT_EMPTY);
	}
}
