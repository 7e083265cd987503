/*
 * The contract between the engine and one card game: the engine calls these actions, and the game
 * reports back through the GameListener it was given.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * A card game as the engine drives it: set the listener and sizes, then restore or loadState.
 */
public interface Game {
	/** Makes one automatic step; the engine calls it again after each move. */
	void autoMove();

	/** Moves the top card of pile source to pile target (-1: none); false if refused. */
	boolean moveCard(int source, int target);

	void setListener(GameListener listener);

	/** Deals anew when first, else replays the initial deal. */
	void restore(boolean first);

	void refresh();

	void finish();

	/** Handles "undo", "redo" and "help". */
	void onAction(String feature);

	ByteBuffer saveState() throws IOException;

	void loadState(ByteBuffer state) throws IOException;

	void tick();

	void setCardSize(int w, int h);

	void setViewSize(int w, int h);

	/** The piles in index order. */
	ArrayList getPileList();
}
