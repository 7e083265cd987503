/*
 * Wires the engine statics for this app each time an activity is constructed. Screens are
 * reassigned on every call, the AppControl and GameInfo are made only on the first, and the given
 * activity becomes the one AppControl acts on.
 */
package unnamed;

import android.app.Activity;

import com.lanlelin.cardgames.engine.HelpActivity;
import com.lanlelin.cardgames.engine.MoreAppsActivity;
import com.lanlelin.cardgames.upwardanddownward.GameActivity;
import com.lanlelin.cardgames.upwardanddownward.MainActivity;
import com.lanlelin.cardgames.upwardanddownward.SettingsActivity;

/**
 * Sets the engine up for this app; run in each activity's constructor, so it uses no Context.
 */
public final class Injector {
	private static final AppScreens SCREENS = new AppScreens(MainActivity.class, HelpActivity.class,
			GameActivity.class, SettingsActivity.class);

	private Injector() {
	}

	public static void inject(Activity activity) {
		Engine.screens = SCREENS;
		if (Engine.game == null) {
			Engine.game = new AppControl(MoreAppsActivity.class);
		}
		// Runs on every call, so exit and openStore act on the newest activity.
		Engine.game.attach(activity);
		if (GameHolder.info == null) {
			GameHolder.info = new GameInfo("Upward and Downward");
		}
	}
}
