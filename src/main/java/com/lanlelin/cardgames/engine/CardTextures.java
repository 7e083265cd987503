/*
 * Builds and caches one texture per key: faces keyed by the Card object, slot shapes by SlotType,
 * and backs under "back". of() picks the key and label for a placeable, and get() renders the
 * label at the card size only on a key's first request, so every later draw reuses the same
 * texture.
 */
package com.lanlelin.cardgames.engine;

import java.util.HashMap;

import unnamed.Card;
import unnamed.GlUtils;
import unnamed.Placeable;
import unnamed.SlotType;
import unnamed.Texture;

/**
 * The card art, made at run time when first drawn: a face per card (rank and suit on a white card,
 * red or black), one back (unless the settings chose one), and a plain shape per kind of empty slot.
 */
final class CardTextures
{
	static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
	/** By Suit value: clubs, diamonds, hearts, spades. */
	static final String[] SUITS = {"\u2663", "\u2666", "\u2665", "\u2660"};
	static final int FACE = 0xFFFFFFFF;
	static final int BACK = 0xFF1E4FA0;
	static final int SLOT = 0x60FFFFFF;
	static final int SLOT_TEXT = 0xFF103018;
	static final int RED = 0xFFD01010;
	static final int BLACK = 0xFF101010;

	/**
	 * Every texture built so far; nothing is ever removed, so each key is rendered once for the
	 * life of this object.
	 */
	private final HashMap<Object, Texture> made = new HashMap<Object, Texture>();
	private final int width;
	private final int height;

	/** back: the back chosen in the settings, or null for a plain blue one. */
	CardTextures(int width, int height, Texture back)
	{
		this.width = width;
		this.height = height;
		if (back != null)
		{
			// Stored under the same key get() uses, so the plain back is then never built.
			made.put("back", back);
		}
	}

	/** What p shows: stock cards (isFaceDown) as backs, other cards by face, slots by type. */
	Texture of(Placeable p)
	{
		final SlotType slot = p.getSlot();
		// Slot kinds map to case numbers through CardSlotSwitchMap; any kind not listed falls to
		// the rank label.
		switch (CardSlotSwitchMap.SLOT_TYPES[slot.ordinal()])
		{
			case 2:
				return(p.isFaceDown() ? get("back", "", BACK, FACE) : face(p.getCard()));
			case 1:
			case 3:
				return(get(slot, "\u21BB", SLOT, SLOT_TEXT));
			case 4:
				return(get(slot, "", SLOT, SLOT_TEXT));
			default:
				// The rank comes from the slot's distance from SLOT_A_CARDS: a slot with that
				// value shows "A", the next value shows "2".
				return(get(slot, RANKS[slot.getValue() - SlotType.SLOT_A_CARDS.getValue()], SLOT, SLOT_TEXT));
		}
	}

	private Texture face(Card card)
	{
		final int suit = card.suit.getValue();
		// Suit values 1 and 2 (diamonds, hearts) are red. Example: rank value 0 with suit value 2
		// gives "A", a line break and the hearts sign, red on white.
		return(get(card, RANKS[card.rank.getValue()] + "\n" + SUITS[suit], FACE, suit == 1 || suit == 2 ? RED : BLACK));
	}

	private Texture get(Object key, String text, int bg, int fg)
	{
		Texture t = made.get(key);
		if (t == null)
		{
			t = GlUtils.label(text, width, height, bg, fg);
			made.put(key, t);
		}
		return(t);
	}
}
