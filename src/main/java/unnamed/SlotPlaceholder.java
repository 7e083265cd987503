/*
 * A base element with a fixed slot; all its behaviour comes from Marker.
 */
package unnamed;

/**
 * The base of a foundation or the centre pile: shows the rank that the empty pile takes.
 */
final class SlotPlaceholder extends Marker {
	/**
	 * @param game the game the pile belongs to
	 */
	SlotPlaceholder(Game game, SlotType slot) {
		super(slot);
	}
}
