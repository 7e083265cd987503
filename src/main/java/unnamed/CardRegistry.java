/*
 * Maps a packed suit-and-rank key to each Card constant, filled once when the class loads.
 */
package unnamed;

import java.util.HashMap;

/**
 * Finds a card by the suit and rank values that a save holds.
 */
final class CardRegistry {
	/** Every card under its keyOf(suit, rank). */
	static final HashMap<Integer, Card> cards = new HashMap<>();

	static {
		for (Card c : Card.values()) {
			cards.put(keyOf(c.suit.getValue(), c.rank.getValue()), c);
		}
	}

	private CardRegistry() {
	}

	static int keyOf(int suit, int rank) {
		// For example suit 2, rank 5 gives 31; keys stay distinct only while rank values lie in 0
		// to 12.
		return suit * 13 + rank;
	}
}
