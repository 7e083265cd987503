/*
 * Tells an element its pile's table index and whether that pile's cards move.
 */
package unnamed;

/**
 * What an element knows of the pile holding it.
 */
public interface PileHolder {
	int getPileIndex();

	/** False for the stock, whose cards are only turned. */
	boolean isMovable();
}
