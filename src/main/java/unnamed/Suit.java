/*
 * Lists the four suits, each valued by its ordinal.
 */
package unnamed;

/**
 * Card suits; the value is saved, so the order is fixed.
 */
public enum Suit {
	CLUBS, DIAMONDS, HEARTS, SPADES;

	public int getValue() {
		return ordinal();
	}
}
