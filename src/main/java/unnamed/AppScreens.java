package unnamed;

/**
 * The activity classes an app gives the engine's screens.
 */
public class AppScreens {
	private final Class<?> main;
	private final Class<?> help;

	public AppScreens(Class<?> main, Class<?> help) {
		this.main = main;
		this.help = help;
	}

	public Class<?> mainActivity() {
		return main;
	}

	public Class<?> helpActivity() {
		return help;
	}
}
