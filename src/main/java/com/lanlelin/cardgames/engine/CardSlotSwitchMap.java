/*
 * Builds a table, once when the class loads, that maps each SlotType ordinal to a fixed case
 * number from 1 to 17. Code can then switch on that number instead of on the enum. Each entry is
 * filled in its own try, so a constant missing from the SlotType present at run time is skipped on
 * NoSuchFieldError and class loading does not fail.
 */
package com.lanlelin.cardgames.engine;

import unnamed.SlotType;

/**
 * Maps slot types to their switch case indexes.
 */
final class CardSlotSwitchMap
{
	/**
	 * Indexed by ordinal and sized from SlotType.values(), so every constant has a slot, and any
	 * constant not listed below keeps 0.
	 */
	static final int[] SLOT_TYPES = new int[SlotType.values().length];

	static
	{
		try
		{
			SLOT_TYPES[SlotType.SLOT_ALLCARDS.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			// The case number is fixed whatever the ordinal: SLOT_CARD always gives 2, so
			// reordering the enum moves the slot but not the case.
			SLOT_TYPES[SlotType.SLOT_CARD.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_DECK_EMPTY.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_EMPTY.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_A_CARDS.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_K_CARDS.ordinal()] = 6;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_Q_CARDS.ordinal()] = 7;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_J_CARDS.ordinal()] = 8;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_10_CARDS.ordinal()] = 9;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_9_CARDS.ordinal()] = 10;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_8_CARDS.ordinal()] = 11;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_7_CARDS.ordinal()] = 12;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_6_CARDS.ordinal()] = 13;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_5_CARDS.ordinal()] = 14;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_4_CARDS.ordinal()] = 15;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_3_CARDS.ordinal()] = 16;
		}
		catch (NoSuchFieldError e)
		{}
		try
		{
			SLOT_TYPES[SlotType.SLOT_2_CARDS.ordinal()] = 17;
		}
		catch (NoSuchFieldError e)
		{}
	}
}
