/*
 * An immutable record of four activity classes, main, help, game and settings, handed out by the
 * matching getters so engine code can start each screen by its role.
 */
package unnamed;

/**
 * The activity classes an app gives the engine's screens.
 */
public class AppScreens {
	private final Class<?> main;
	private final Class<?> help;
	private final Class<?> game;
	private final Class<?> settings;

	public AppScreens(Class<?> main, Class<?> help, Class<?> game, Class<?> settings) {
		this.main = main;
		this.help = help;
		this.game = game;
		this.settings = settings;
	}

	public Class<?> mainActivity() {
		return main;
	}

	public Class<?> helpActivity() {
		return help;
	}

	public Class<?> gameActivity() {
		return game;
	}

	public Class<?> settingsActivity() {
		return settings;
	}
}
