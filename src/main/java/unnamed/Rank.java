/*
 * Lists the thirteen ranks in ascending order, each valued by its ordinal.
 */
package unnamed;

/**
 * Card ranks, Ace lowest; the value is saved, so the order is fixed.
 */
public enum Rank {
	ACE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING;

	/** 0 for Ace up to 12 for King. */
	public int getValue() {
		return ordinal();
	}
}
