/*
 * Static slots for the current game and its info, null until set.
 */
package unnamed;

/**
 * The game the game screen plays and the facts of the app; set by the app's activities.
 */
public final class GameHolder {
	public static Game game;
	public static GameInfo info;

	private GameHolder() {
	}
}
