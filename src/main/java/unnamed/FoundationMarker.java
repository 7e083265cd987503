/*
 * A stock-base marker whose tap or auto play turns the waste back onto the stock face down,
 * records it for undo and refreshes the view.
 */
package unnamed;

/**
 * The base of the stock. Tapped on an empty stock it turns the waste back onto the stock, as redo
 * does for the entry {1,0}; not in easy mode.
 */
final class FoundationMarker extends Marker {
	FoundationMarker() {
		super(SlotType.SLOT_DECK_EMPTY);
	}

	@Override
	public boolean isTappable() {
		return true;
	}

	@Override
	public void autoPlay() {
		moveToWaste();
	}

	@Override
	public void moveToWaste() {
		SolitaireGame game = ((Pile) getPile()).game;
		Pile stock = (Pile) game.piles.get(0);
		Pile waste = (Pile) game.piles.get(1);

		// Proceeds only outside easy mode, with at most one entry in the stock and more than one
		// in the waste.
		if (game.easyMode || (stock.size() > 1) || (waste.size() <= 1)) {
			return;
		}

		// Stops at one, so the waste's bottom entry stays; the waste's top goes first and ends
		// deepest in the stock.
		while (waste.size() > 1) {
			GameCard card = (GameCard) waste.removeTop();
			card.setFaceUp(false);
			stock.add(card);
		}
		game.cycleCount += 1;
		game.undoStack.push(new int[] {
				1, 0, 0
		});
		game.listener.updatePileCards(stock.cards);
		game.listener.invalidate(true);
		game.updateButtons();
	}
}
