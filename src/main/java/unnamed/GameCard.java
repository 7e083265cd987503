/*
 * Wraps one Card with its table state: a face-down flag, the pile that holds it, its position in
 * that pile and a highlight object. autoPlay asks the shared SolitaireGame's canMove about each
 * foundation and the centre pile. It prefers a target that the card continues in sequence, then
 * moves its pile's top card and records an undo entry. moveToWaste turns the stock's top card onto
 * the waste. setPile must run before any method that reads the pile.
 */
package unnamed;

import java.util.ArrayList;

final class GameCard implements Placeable {
	final Card card;
	private final SolitaireGame game;

	private final HighlightState highlight;

	private boolean faceDown = false;

	private int index;

	PileHolder pile;
	/**
	 * Reused by each autoPlay call and cleared at its start; holds {source, target, preferred}
	 * triples.
	 */
	private final ArrayList moves = new ArrayList();

	public GameCard(Card card, SolitaireGame game) {
		this.game = game;
		this.card = card;
		highlight = new HighlightState();
	}

	@Override
	public final boolean isSelectable() {
		return true;
	}

	@Override
	public final boolean isDraggable() {
		return true;
	}

	@Override
	public final boolean isTappable() {
		return true;
	}

	@Override
	public final boolean isFaceDown() {
		return faceDown;
	}

	@Override
	public final SlotType getSlot() {
		return SlotType.SLOT_CARD;
	}

	@Override
	public final int getPileIndex() {
		return pile.getPileIndex();
	}

	void setFaceUp(boolean faceUp) {
		faceDown = !faceUp;
	}

	@Override
	public final Card getCard() {
		return card;
	}

	@Override
	public final void setPile(PileHolder pile) {
		this.pile = pile;
	}

	@Override
	public final float getCardWidth() {
		return SolitaireGame.cardWidth;
	}

	@Override
	public final float getCardHeight() {
		return SolitaireGame.cardHeight;
	}

	@Override
	public final boolean isPileMovable() {
		return pile.isMovable();
	}

	@Override
	public final void autoPlay() {
		int source = pile.getPileIndex();

		moves.clear();

		Pile cardPile = (Pile) pile;

		// Only the waste (1) and tableau piles (2-5) can auto-play; cards on the stock,
		// foundations or centre do nothing.
		if (source > 0 && source < 6) {
			for (int i = 6; i < 15; i += 1) {
				if (game.canMove(source, i)) {
					int[] move = new int[] {
							source, i, 0
					};
					Pile target = (Pile) game.piles.get(i);
					Card targetCard = target.top().getCard();

					if (targetCard != null) {
						// r is the target's rank minus this card's rank. Below pile 10 the card
						// should be one above the target (r -1, or -12 at the wrap), and from pile
						// 10 up one below it. Example: target 4 and card 5 give r = -1, which
						// marks the move preferred. A placeholder top has no card, so the flag
						// stays 0.
						int r = targetCard.rank.getValue()
								- card.rank.getValue();

						if (i < 10) {
							move[2] = ((r == -1) || (r == -12)) ? 1 : 0;
						}

						if (i > 9) {
							move[2] = ((r == 1) || (r == 12)) ? 1 : 0;
						}
					}

					moves.add(move);
				}
			}

			if (moves.size() > 0) {
				int[] selected = (int[]) moves.get(0);
				int from = selected[0];
				int to = selected[1];

				// The first legal target is the default; when there are several, the last
				// preferred one wins.
				if (moves.size() > 1) {
					for (Object o : moves) {
						int[] candidate = (int[]) o;
						if (candidate[2] == 1) {
							from = candidate[0];
							to = candidate[1];
						}
					}
				}

				Pile foundation = (Pile) game.piles.get(to);
				int[] move = new int[] {
						from, to, 0
				};
				game.undoStack.push(move);
				game.listener.onMoveStart(from, to);
				foundation.add(cardPile.removeTop());
				game.listener.onMoveEnd(from, to);

				game.updateButtons();
			}
		}
	}

	@Override
	public final void moveToWaste() {
		// Acts only when this card lies on the stock, and it moves the stock's top card. The base
		// marker is not a GameCard, so an empty stock does nothing.
		if (pile.getPileIndex() == 0) {
			SolitaireGame game = (((Pile) pile).game);
			Pile stock = (Pile) game.piles.get(0);
			Pile waste = (Pile) game.piles.get(1);
			Placeable top = stock.top();

			if (top instanceof GameCard) {
				((GameCard) top).setFaceUp(true);
				game.listener.onMoveStart(stock.index, waste.index);
				waste.add(stock.removeTop());
				game.listener.onMoveEnd(stock.index, waste.index);

				int[] move = new int[] {
						0, 1, 0
				};
				game.undoStack.push(move);
				game.updateButtons();
			}
		}
	}

	@Override
	public final PileHolder getPile() {
		return pile;
	}

	@Override
	public final int getIndex() {
		return index;
	}

	@Override
	public final void setIndex(int index) {
		this.index = index;
	}

	@Override
	public final HighlightState getHighlight() {
		Pile curPile = (Pile) pile;

		// Only the pile's top card is marked topmost; active is set here but never cleared here.
		if (index == (curPile.size() - 1)) {
			highlight.active = true;
			highlight.topmost = true;
		} else {
			highlight.topmost = false;
		}
		return highlight;
	}

}
