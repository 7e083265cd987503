/*
 * An immutable title, the one fact a game's screens read from here.
 */
package unnamed;

/**
 * The facts about a game that its screens show.
 */
public class GameInfo {
	private final String title;

	public GameInfo(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
