/*
 * Two static slots shared by all engine screens; they stay null until Injector.inject runs.
 */
package unnamed;

/**
 * What the engine screens need of the app they run in; Injector sets it.
 */
public final class Engine {
	/** Leaves the game and opens the store. */
	public static AppControl game;
	/** The app's screens. */
	public static AppScreens screens;

	private Engine() {
	}
}
