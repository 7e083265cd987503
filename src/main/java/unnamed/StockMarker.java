/*
 * A base element with the plain empty slot; like every Marker it is not tappable.
 */
package unnamed;

/**
 * The base of the waste.
 */
final class StockMarker extends Marker {
	StockMarker() {
		super(SlotType.SLOT_EMPTY);
	}
}
