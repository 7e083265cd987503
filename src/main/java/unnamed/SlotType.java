/*
 * Enumerates the slot kinds. The four plain kinds come first, so a rank slot's value is its rank's
 * value plus 4: SLOT_7_CARDS is 6 plus 4, which is 10.
 */
package unnamed;

/**
 * What a place on the table shows: a card, an empty base, or the rank an empty foundation takes.
 * The rank slots run from SLOT_A_CARDS to SLOT_K_CARDS in rank order; the value is saved.
 */
public enum SlotType {
	SLOT_ALLCARDS, SLOT_CARD, SLOT_DECK_EMPTY, SLOT_EMPTY,
	SLOT_A_CARDS, SLOT_2_CARDS, SLOT_3_CARDS, SLOT_4_CARDS, SLOT_5_CARDS, SLOT_6_CARDS, SLOT_7_CARDS,
	SLOT_8_CARDS, SLOT_9_CARDS, SLOT_10_CARDS, SLOT_J_CARDS, SLOT_Q_CARDS, SLOT_K_CARDS;

	/** The index into values(). */
	public int getValue() {
		return ordinal();
	}
}
