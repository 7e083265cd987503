/*
 * Runs a solitaire with two copies of every Card on fifteen piles: 0 stock, 1 waste, 2-5 tableau,
 * 6-9 foundations built upward, 10-13 built downward, and 14 a centre pile that takes only cards
 * of the first-drawn rank. restore calls deal to build and lay out the piles, then either shuffles
 * through newGame or replays the saved opening. moveCard, autoMove and onAction change piles only
 * as canMove allows, and they push {source, target, chained} triples onto the undo stack.
 * updateButtons recomputes undo and redo state, hints, the win and the stuck state after each
 * change. saveState and loadState share one int stream format, which embeds the opening held in
 * initialState.
 */
package unnamed;

import android.content.Context;

import com.lanlelin.cardgames.upwardanddownward.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Stack;

public final class SolitaireGame implements Game {

	/**
	 * Written first by saveState; loadState rejects any stream whose leading int differs.
	 */
	private int version = 1;

	private final Context context;

	/**
	 * Indexed by pile number 0-14. Every pile keeps a base marker or placeholder at position 0, so
	 * its card count is size() - 1.
	 */
	ArrayList piles = null;

	private ArrayList pileList;

	/**
	 * Entries are int[3] {source, target, chained}. A chained value of 1 marks an automatic move,
	 * and undoing it goes on into the entry below.
	 */
	Stack undoStack = new Stack();
	private Stack redoStack = new Stack();

	/**
	 * Slot numbers (rank value + SLOT_A_CARDS value), used as indexes into SlotType.values():
	 * topSlot is the centre rank, nextSlot starts piles 6-9 and prevSlot starts piles 10-13.
	 */
	private int prevSlot;
	private int nextSlot;
	private int topSlot;

	/**
	 * Set when a popped entry is chained, so the next autoMove call undoes or redoes again instead
	 * of playing.
	 */
	private boolean undoing = false;
	private boolean redoing = false;
	/**
	 * True right after an undo or redo, so the following autoMove keeps the redo stack instead of
	 * clearing it.
	 */
	private boolean justUndone = false;
	private boolean justRedone = false;

	private boolean finished = false;

	GameListener listener;

	int cycleCount = 0;
	private int moveCount;
	private int tickCount;
	private int viewWidth;
	private int viewHeight;

	private ArrayList hints;

	/**
	 * Opening layout serialised by newGame; restore replays it and saveState embeds it. An empty
	 * buffer means a fresh deal.
	 */
	private ByteBuffer initialState;

	/** Keep track of the card dimensions */
	static float cardWidth;
	/**
	 * Both sizes are static, so every game and GameCard share them.
	 */
	static float cardHeight;

	/** Read from the complexity preference */
	final boolean easyMode;

	public SolitaireGame(Context context) {
		this.context = context;
		String complexity = Prefs.getInstance().getString(R.string.pref_complexity_key, R.string.pref_complexity_def);
		// easyMode is true only when the stored value is exactly "1".
		if (complexity.equals("1")) {
			easyMode = true;
		} else {
			easyMode = false;
		}
	}

	/**
	 * Resets the counters and stacks and builds fifteen new piles, laid out from viewWidth and the
	 * static card size, so setViewSize and setCardSize must run first. Only the tableau, stock and
	 * waste get their base markers here; the foundations and centre get placeholders later.
	 */
	private void deal() {
		moveCount = 0;
		tickCount = 0;

		undoStack.clear();
		redoStack.clear();

		piles = new ArrayList();
		pileList = new ArrayList();
		hints = new ArrayList();

		for (int i = 0; i < 15; i += 1) {
			Pile pile = new Pile(this, this, i);
			piles.add(pile);
			pileList.add(pile);
		}

		// Centres a row nine cards wide plus 30 px of gaps in the view minus a 100 px left margin.
		// Example: viewWidth 1000 and cardWidth 80 give (1000 - 100 - 720 - 30) / 2 + 100 = 175.
		int left = (int) ((viewWidth - 100 - cardWidth * 9.0f - 12.0f - 18.0f) * 0.5) + 100;
		int padx = left;
		int pady = 82;

		// Foundation row, with a wider gap after the fourth pile
		for (int i = 6; i < 14; i += 1) {
			Pile pile = (Pile) piles.get(i);
			pile.peekable = true;
			pile.setBounds(padx, pady, cardWidth, cardHeight);

			padx = (int) (padx + cardWidth);

			// Gaps are 3 px, except after pile 9, where a card width plus 12 px is left for the
			// centre pile: 8 cw + 6 × 3 + cw + 12 = 9 cw + 30, the width used for left.
			if (i != 9) {
				padx += 3;
			} else {
				padx += (int) cardWidth + 12;
			}
		}

		Pile cen = (Pile) piles.get(14);
		cen.peekable = true;
		// x = left + 4 cw + 15 leaves 6 px on each side of the wide gap, and the pile sits half a
		// card lower than the row.
		cen.setBounds((int) (cardWidth * 4.0f + 9.0f + 6.0f) + left, (int) (cardHeight * 0.5) + pady, cardWidth,
				cardHeight);

		// The four tableau piles (4 cw + 9 px wide) are centred the same way, two card heights
		// below the foundation row.
		padx = (int) ((viewWidth - 100 - cardWidth * 4.0f - 9.0f) * 0.5) + 100;

		for (int i = 2; i < 6; i += 1) {
			Pile pile = (Pile) piles.get(i);
			pile.peekable = true;
			pile.setBounds(padx, (int) (pady + cardHeight * 2.0f), cardWidth, cardHeight);
			pile.add(new EmptyMarker());
			padx += (int) (cardWidth + 3.0f);
		}

		// The stock goes 10 px below three card heights, under the second foundation, and the
		// waste goes 10 px to its right.
		pady = (int) (cardHeight * 3.0f) + pady + 10;
		padx = (int) cardWidth + left + 3;

		Pile stock = (Pile) piles.get(0);
		stock.setBounds(padx, pady, cardWidth, cardHeight);
		stock.add(new FoundationMarker());
		stock.peekable = false;

		Pile waste = (Pile) piles.get(1);
		waste.peekable = true;
		waste.setBounds(padx + 10 + (int) cardWidth, pady, cardWidth, cardHeight);
		waste.add(new StockMarker());
	}

	private void newGame() {
		// Two copies of every Card are shuffled and all placed face down on the stock.
		final LinkedList<Card> deck = new LinkedList<>();
		deck.addAll(Arrays.asList(Card.values()));
		deck.addAll(Arrays.asList(Card.values()));

		Collections.shuffle(deck);
		Collections.shuffle(deck);
		Collections.shuffle(deck);
		Collections.shuffle(deck);
		Collections.shuffle(deck);

		final Pile stock = (Pile) piles.get(0);

		for (Card c : deck) {
			GameCard card = new GameCard(c, this);
			card.setFaceUp(false);
			stock.add(card);
		}

		// The stock's top card starts the centre pile and fixes topSlot; every other starting rank
		// is set relative to it.
		Placeable card = stock.removeTop();
		topSlot = (card.getCard().rank.getValue() + SlotType.SLOT_A_CARDS.getValue());

		final Pile cenPile = (Pile) piles.get(14);
		final SlotType topType = SlotType.values()[topSlot];
		cenPile.add(new SlotPlaceholder(this, topType));
		((GameCard) card).setFaceUp(true);
		cenPile.add(card);

		// Neighbouring slots wrap: a king in the centre makes the upward piles start at ace, and
		// an ace makes the downward piles start at king.
		nextSlot = (topSlot == SlotType.SLOT_K_CARDS.getValue()) ? SlotType.SLOT_A_CARDS.getValue() : topSlot + 1;
		prevSlot = (topSlot == SlotType.SLOT_A_CARDS.getValue()) ? SlotType.SLOT_K_CARDS.getValue() : topSlot - 1;

		final SlotType nextType = SlotType.values()[nextSlot];
		final SlotType prevType = SlotType.values()[prevSlot];

		for (int i = 6; i < 10; i += 1) {
			Pile pile = (Pile) piles.get(i);
			pile.add(new SlotPlaceholder(this, nextType));
		}

		for (int i = 10; i < 14; i += 1) {
			Pile pile = (Pile) piles.get(i);
			pile.add(new SlotPlaceholder(this, prevType));
		}

		// Records the opening: the three slots, then for each pile its index, the count of cards
		// above the base and a suit/rank pair per card. Placeholders are not written; readers
		// recreate them.
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);

			dos.writeInt(topSlot);
			dos.writeInt(nextSlot);
			dos.writeInt(prevSlot);

			for (int i = 0; i < piles.size(); i += 1) {
				Pile pile = (Pile) piles.get(i);

				dos.writeInt(i);
				dos.writeInt(pile.size() - 1);

				for (int j = 1; j < pile.size(); j += 1) {
					Placeable p = (Placeable) pile.cards.get(j);
					dos.writeInt(p.getCard().suit.getValue());
					dos.writeInt(p.getCard().rank.getValue());
				}
			}

			bos.close();
			initialState = ByteBuffer.wrap(bos.toByteArray());
		} catch (IOException e) {
			// An empty buffer makes restore deal a fresh game instead of replaying.
			initialState = ByteBuffer.wrap(new byte[0]);
		}
	}

	/**
	 * Judges a move of the source pile's top card onto the target pile's top; the source card is
	 * null when the pile shows only its base.
	 */
	final boolean canMove(int source, int target) {

		Pile s = (Pile) piles.get(source);
		Pile t = (Pile) piles.get(target);

		Placeable sourceTop = s.top();
		Placeable targetTop = t.top();

		boolean canmove = false;

		Card sourceCard = sourceTop.getCard();
		// canmove starts true only for a card of the centre rank, and the target == 14 branch
		// returns that value unchanged.
		if ((sourceCard != null) && (sourceCard.rank.getValue() + SlotType.SLOT_A_CARDS.getValue() == topSlot)) {
			canmove = true;
		}

		if (target == 14) {
			// Only a card of the centre rank may be placed on the centre pile
		} else if ((source == 14) || ((target > 5) && (target < 14) && canmove)) {
			// Nothing leaves the centre pile, and a card of the centre rank never goes onto a
			// foundation.
			canmove = false;
		} else if (targetTop instanceof SlotPlaceholder) {
			if ((target > 9) && (target < 14) && (sourceCard != null)) {
				for (int i = 10; i < 14; i += 1) {
					if (i != target) {
						Pile test = (Pile) piles.get(i);
						if ((test.size() > 1)
								&& (test.top().getCard().suit == sourceCard.suit)) {
							return false;
						}
					}
				}
			}

			if ((target > 5) && (target < 10) && (sourceCard != null)) {
				for (int i = 6; i < 10; i += 1) {
					if (i != target) {
						Pile test = (Pile) piles.get(i);
						if ((test.size() > 1)
								&& (test.top().getCard().suit == sourceCard.suit)) {
							return false;
						}
					}
				}
			}

			if ((sourceCard != null)
					&& sourceCard.rank.getValue() + SlotType.SLOT_A_CARDS.getValue() == targetTop.getSlot().getValue()) {
				canmove = true;
			} else {
				canmove = false;
			}
		} else if ((target > 5) && (target < 10) && (sourceCard != null)
				&& (sourceCard.rank.getValue() + SlotType.SLOT_A_CARDS.getValue() == nextSlot)) {
			canmove = false;
		} else if ((target > 9) && (target < 14) && (sourceCard != null)
				&& (sourceCard.rank.getValue() + SlotType.SLOT_A_CARDS.getValue() == prevSlot)) {
			canmove = false;
		} else {
			Card targetCard = targetTop.getCard();
			// An empty tableau pile takes any card.
			if ((targetTop instanceof EmptyMarker) && (sourceCard != null)) {
				canmove = true;
			} else if ((sourceCard != null) && (targetCard != null)
					&& (sourceCard.suit == targetCard.suit)) {
				// A difference of 12 joins the highest and lowest of the 13 ranks, so the sequence
				// wraps. Foundations 6-9 build upward and 10-13 downward; the tableau either way.
				int d = sourceCard.rank.getValue() - targetCard.rank.getValue();
				int r = Math.abs(d);
				boolean up = (d == 1) || (d == -12);

				// Example: a 5 onto a 4 gives d = 1, so up: allowed on 2-9 and refused on 10-13. A
				// 4 onto a 5 gives d = -1: allowed on 2-5 and 10-13.
				if (((r == 1) || (r == 12)) && !((target > 5) && (target < 10) && !up)
						&& !((target > 9) && (target < 14) && up)) {
					canmove = true;
				} else {
					canmove = false;
				}
			} else {
				canmove = false;
			}
		}

		return canmove;
	}

	@Override
	public final void autoMove() {
		if (finished) {
			return;
		}

		if (undoing) {
			onAction("undo");
		} else if (redoing) {
			onAction("redo");
		} else {
			// A fresh move drops the redo history; right after an undo or redo the history is kept
			// and only the flags reset.
			if (!justUndone && !justRedone) {
				redoStack.clear();
				listener.setActionEnabled("redo", false);
			} else {
				justUndone = false;
				justRedone = false;
			}

			Pile waste = (Pile) piles.get(1);
			Pile stock = (Pile) piles.get(0);

			// When the waste shows a card or the stock is used up, the waste top is tried against
			// piles 6-14 and the first match is taken. Apart from the centre, only empty
			// foundations qualify.
			if ((waste.size() != 1) || (stock.size() == 1)) {

				for (int i = 6; i < 15; i += 1) {
					Pile pile = (Pile) piles.get(i);

					if (((pile.top() instanceof SlotPlaceholder) || (i == 14))
							&& canMove(1, i)) {

						// Pushed as chained, so undoing it also undoes the move before it.
						int[] move = new int[] {
								1, i, 1
						};
						listener.onMoveStart(1, i);
						pile.add(waste.removeTop());
						listener.onMoveEnd(1, i);
						undoStack.push(move);
						updateButtons();
						break;
					}
				}
			} else {
				Placeable top = stock.top();
				top.moveToWaste();
				if (undoStack.size() > 0) {
					// moveToWaste pushed {0,1,0}, which is pushed back here as chained.
					int[] move = (int[]) undoStack.pop();
					move[2] = 1;
					undoStack.push(move);
				}
			}
		}
	}

	@Override
	public final boolean moveCard(int source, int target) {
		// Dropping a card on its own pile counts as success with no change. The stock, the waste
		// and -1 are never targets.
		if (source == target) {
			return true;
		} else if ((target == 0) || (target == 1) || (target == -1)) {
			return false;
		} else if (!canMove(source, target)) {
			return false;
		} else {

			Pile s = (Pile) piles.get(source);
			Pile t = (Pile) piles.get(target);
			int[] move = new int[] {
					source, target, 0
			};
			undoStack.push(move);
			t.add(s.removeTop());
			moveCount += 1;
			updateButtons();
			return true;
		}
	}

	@Override
	public final void setListener(GameListener listener) {
		this.listener = listener;
	}

	@Override
	public final void restore(boolean first) {
		deal();

		// When first is set or the opening is empty, a new shuffle is dealt. Otherwise the saved
		// opening is replayed onto the piles deal() rebuilt, so a restart repeats the same deal.
		// With first false, initialState must already be set.
		if (first) {
			newGame();
		} else if (initialState.array().length == 0) {
			newGame();
		} else {
			try {
				ByteArrayInputStream bis = new ByteArrayInputStream(initialState.array());
				DataInputStream dis = new DataInputStream(bis);

				topSlot = dis.readInt();
				nextSlot = dis.readInt();
				prevSlot = dis.readInt();

				final Pile cenPile = (Pile) piles.get(14);
				final SlotType topType = SlotType.values()[topSlot];
				cenPile.add(new SlotPlaceholder(this, topType));

				final SlotType nextType = SlotType.values()[nextSlot];
				final SlotType prevType = SlotType.values()[prevSlot];

				for (int i = 6; i < 10; i += 1) {
					Pile pile = (Pile) piles.get(i);
					pile.add(new SlotPlaceholder(this, nextType));
				}

				for (int i = 10; i < 14; i += 1) {
					Pile pile = (Pile) piles.get(i);
					pile.add(new SlotPlaceholder(this, prevType));
				}

				for (int i = 0; i < piles.size(); i += 1) {
					int pileIndex = dis.readInt();
					Pile pile = (Pile) piles.get(pileIndex);
					int cardCount = dis.readInt();

					// Cards are rebuilt from suit and rank; stock cards go face down and the rest
					// keep the default face up.
					for (int j = 0; j < cardCount; j += 1) {
						int suit = dis.readInt();
						int rank = dis.readInt();

						int key = CardRegistry.keyOf(suit, rank);
						Card c = CardRegistry.cards.get(key);
						GameCard card = new GameCard(c, this);

						if (pileIndex == 0) {
							card.setFaceUp(false);
						}

						pile.add(card);
					}
				}

				bis.close();
			} catch (IOException e) {
				newGame();
			}
		}

		listener.redrawTable();
		updateButtons();
		// On a new table the waste is empty, so this call turns the first stock card.
		autoMove();
	}

	@Override
	public final void refresh() {
		listener.redrawTable();
		updateButtons();
		listener.onTick(tickCount);
	}

	@Override
	public final void finish() {
		finished = true;
	}

	@Override
	public final void onAction(String feature) {
		if (feature.equals("undo")) {
			if (undoStack.size() > 0) {
				// Undo counts as a move too, so moveCount only grows.
				moveCount += 1;
				int[] move = (int[]) undoStack.pop();
				// {0,1} is one card turned from the stock; undo puts the waste top back face down.
				if ((move[0] == 0) && (move[1] == 1)) {
					Pile waste = (Pile) piles
							.get(1);
					Placeable top = waste.top();
					Pile stock = (Pile) piles.get(0);
					if (top instanceof GameCard) {
						((GameCard) top).setFaceUp(false);
						listener.onMoveStart(1, 0);
						stock.add(waste.removeTop());
						listener.onMoveEnd(1, 0);
						redoStack.push(move);
					}
				} else if ((move[0] == 1) && (move[1] == 0)) {
					Pile waste = (Pile) piles
							.get(1);
					Pile stock = (Pile) piles.get(0);
					while (stock.size() > 1) {
						Placeable pl = stock.removeTop();
						if (pl instanceof GameCard) {
							((GameCard) pl).setFaceUp(true);
							waste.add(pl);
						}
					}
					cycleCount -= 1;
					listener.updatePileCards(waste.cards);
					listener.invalidate(true);
					redoStack.push(move);
				} else {
					Pile s = (Pile) piles.get(move[0]);
					Pile t = (Pile) piles.get(move[1]);
					// Any other move is reversed by taking the target's top card back to the
					// source.
					listener.onMoveStart(move[1], move[0]);
					s.add(t.removeTop());
					listener.onMoveEnd(move[1], move[0]);
					redoStack.push(move);
				}

				// Example: a player move {2,6,0} followed by an automatic {1,10,1}. One undo pops
				// the automatic move and sets undoing, so the next autoMove also undoes {2,6,0},
				// whose 0 ends the chain.
				if (move[2] == 1) {
					undoing = true;
				} else {
					undoing = false;
				}

				justUndone = true;

				listener.onUndoRedo();
			} else {
				// An empty stack also ends any running chain.
				undoing = false;
			}
		} else if (feature.equals("redo")) {
			if (redoStack.size() > 0) {
				moveCount += 1;
				int[] move = (int[]) redoStack.pop();
				if ((move[0] == 0) && (move[1] == 1)) {
					Pile waste = (Pile) piles
							.get(1);
					Pile stock = (Pile) piles.get(0);
					Placeable top = stock.top();
					if (top instanceof GameCard) {
						((GameCard) top).setFaceUp(true);
						listener.onMoveStart(0, 1);
						waste.add(stock.removeTop());
						listener.onMoveEnd(0, 1);
						undoStack.push(move);
					}
				} else if ((move[0] == 1) && (move[1] == 0)) {
					Pile waste = (Pile) piles
							.get(1);
					Pile stock = (Pile) piles.get(0);
					while (waste.size() > 1) {
						Placeable pl = waste.removeTop();
						if (pl instanceof GameCard) {
							((GameCard) pl)
									.setFaceUp(false);
							stock.add(pl);
						}
					}
					cycleCount += 1;
					listener.updatePileCards(stock.cards);
					listener.invalidate(true);
					undoStack.push(move);
				} else {
					Pile s = (Pile) piles.get(move[0]);
					Pile t = (Pile) piles.get(move[1]);
					listener.onMoveStart(move[0], move[1]);
					t.add(s.removeTop());
					listener.onMoveEnd(move[0], move[1]);
					undoStack.push(move);
				}

				if (move[2] == 1) {
					redoing = true;
				} else {
					redoing = false;
				}

				justRedone = true;

				listener.onUndoRedo();
			} else {
				redoing = false;
			}
		} else if (feature.equals("help")) {
			// Picks a random pair from the hints that updateButtons last computed.
			if (hints.size() > 0) {
				int n = RandomUtil.nextInt(hints.size());
				int[] hint = (int[]) hints.get(n);
				listener.showHint(hint[0], hint[1]);
			}
		}

		updateButtons();
	}

	@Override
	public final ByteBuffer saveState() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);

		dos.writeInt(version);

		byte[] init = initialState.array();
		dos.writeInt(init.length);
		dos.write(init);

		dos.writeInt(topSlot);
		dos.writeInt(nextSlot);
		dos.writeInt(prevSlot);

		for (int i = 0; i < piles.size(); i += 1) {
			Pile pile = (Pile) piles.get(i);

			dos.writeInt(i);
			dos.writeInt(pile.size() - 1);

			for (int j = 1; j < pile.size(); j += 1) {

				Placeable p = (Placeable) pile.cards.get(j);

				dos.writeInt(p.getCard().suit.getValue());
				dos.writeInt(p.getCard().rank.getValue());
			}
		}

		dos.writeInt(undoStack.size());
		// A Stack iterates bottom to top, so pushing entries back in read order rebuilds the same
		// stack.
		for (Object o : undoStack) {
			int[] entry = (int[]) o;
			dos.writeInt(entry[0]);
			dos.writeInt(entry[1]);
			dos.writeInt(entry[2]);
		}

		dos.writeInt(redoStack.size());
		for (Object o : redoStack) {

			int[] entry = (int[]) o;
			dos.writeInt(entry[0]);
			dos.writeInt(entry[1]);
			dos.writeInt(entry[2]);
		}

		dos.writeInt(cycleCount);
		dos.writeInt(moveCount);
		dos.writeInt(tickCount);

		byte[] save = bos.toByteArray();

		bos.close();

		return ByteBuffer.wrap(save);
	}

	@Override
	public final void loadState(ByteBuffer state) throws IOException {
		// deal() runs only when no piles exist yet; otherwise cards are added to the piles as they
		// stand.
		if (piles == null) {
			deal();
		}

		ByteArrayInputStream bis = new ByteArrayInputStream(state.array());
		DataInputStream dis = new DataInputStream(bis);

		int ver = dis.readInt();
		// A version mismatch throws before any pile is changed.
		if (version != ver) {
			throw new IOException("Different Versions");
		}

		byte[] init = new byte[dis.readInt()];
		dis.read(init);
		initialState = ByteBuffer.wrap(init);

		topSlot = dis.readInt();
		nextSlot = dis.readInt();
		prevSlot = dis.readInt();

		final Pile cenPile = (Pile) piles.get(14);
		final SlotType topType = SlotType.values()[topSlot];
		cenPile.add(new SlotPlaceholder(this, topType));

		final SlotType nextType = SlotType.values()[nextSlot];
		final SlotType prevType = SlotType.values()[prevSlot];

		for (int i = 6; i < 10; i += 1) {
			Pile pile = (Pile) piles.get(i);
			pile.add(new SlotPlaceholder(this, nextType));
		}

		for (int i = 10; i < 14; i += 1) {
			Pile pile = (Pile) piles.get(i);
			pile.add(new SlotPlaceholder(this, prevType));
		}

		for (int i = 0; i < piles.size(); i += 1) {
			int pileIndex = dis.readInt();
			Pile pile = (Pile) piles.get(pileIndex);
			int cardCount = dis.readInt();

			for (int j = 0; j < cardCount; j += 1) {
				int suit = dis.readInt();
				int rank = dis.readInt();

				int key = CardRegistry.keyOf(suit, rank);
				Card c = CardRegistry.cards.get(key);
				GameCard card = new GameCard(c, this);

				if (pileIndex == 0) {
					card.setFaceUp(false);
				}

				pile.add(card);
			}
		}

		int undoStackSize = dis.readInt();
		for (int i = 0; i < undoStackSize; i += 1) {
			// Array initialiser elements are evaluated left to right, so the three reads match the
			// write order.
			int[] entry = new int[] {
					dis.readInt(), dis.readInt(), dis.readInt()
			};
			undoStack.push(entry);
		}

		int redoStackSize = dis.readInt();
		for (int i = 0; i < redoStackSize; i += 1) {

			int[] entry = new int[] {
					dis.readInt(), dis.readInt(), dis.readInt()
			};
			redoStack.push(entry);
		}

		cycleCount = dis.readInt();
		moveCount = dis.readInt();
		tickCount = dis.readInt();
	}

	@Override
	public final void tick() {
		tickCount += 1;
		listener.onTick(tickCount);
	}

	@Override
	public final void setCardSize(int w, int h) {
		// Cards are drawn at 91% of the given size; for example, 100 x 140 becomes 91 x 127.4.
		cardWidth = w * 0.91f;
		cardHeight = h * 0.91f;
	}

	@Override
	public final void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	@Override
	public final ArrayList getPileList() {
		return pileList;
	}

	final void updateButtons() {
		// Nothing is reported once the game is finished.
		if (finished) {
			return;
		}

		listener.setActionEnabled("undo", undoStack.size() > 0);
		listener.setActionEnabled("redo", redoStack.size() > 0);

		listener.setMoveCount(moveCount);

		boolean foundationFull = true;

		for (int i = 6; i < 14; i += 1) {
			// The game is won when piles 6-13 each hold their base plus 12 cards and the centre
			// holds its base plus 8, which is 8 × 12 + 8 = 104 cards.
			foundationFull &= ((Pile) piles.get(i)).size() == 13;
		}

		foundationFull = foundationFull
				&& ((Pile) piles.get(14)).size() == 9;

		if (foundationFull) {
			listener.onGameWon();
		} else {
			// Stuck once the stock is empty (and, unless in easy mode, the waste too) and no move is left
			boolean noMoves = (((Pile) piles.get(0)).size() <= 1);
			if (!easyMode) {
				noMoves &= (((Pile) piles.get(1)).size() <= 1);
			}

			// Hints are rebuilt from every pair with a source of 1-14 and a target of 2-14 that
			// canMove allows. The stock is never a hint source, and neither the stock nor the
			// waste is ever a target.
			hints.clear();

			for (int i = 1; i < 15; i += 1) {
				for (int j = 2; j < 15; j += 1) {
					if ((i != j) && canMove(i, j)) {
						int[] hint = new int[] {
								i, j
						};

						hints.add(hint);
					}
				}
			}

			noMoves = noMoves && (hints.size() == 0);

			if (noMoves) {
				listener.onNoMovesLeft();
			}
		}
	}

}
