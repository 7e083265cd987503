/*
 * Callbacks a game makes as its state changes: per-move brackets, whole-pile updates, hints, ticks
 * and the end of play.
 */
package unnamed;

import java.util.ArrayList;

/**
 * What a game tells its view.
 */
public interface GameListener {
	/** action is "undo" or "redo". */
	void setActionEnabled(String action, boolean enabled);

	/** Brackets, with onMoveEnd, one top card moving between two piles. */
	void onMoveStart(int from, int to);

	void onMoveEnd(int from, int to);

	void redrawTable();

	/** A whole pile changed at once, e.g. the waste turned back onto the stock. */
	void updatePileCards(ArrayList cards);

	/**
	 * FoundationMarker passes true after replacing a whole pile.
	 */
	void invalidate(boolean all);

	void onUndoRedo();

	void showHint(int from, int to);

	void onTick(int ticks);

	void setMoveCount(int moves);

	void onGameWon();

	void onNoMovesLeft();
}
