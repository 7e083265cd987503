/*
 * Keeps the popups it showed so hideAll can close them in one go. confirm builds a yes/no popup
 * whose listener closes it, drops it from the list and refreshes the scene before running the
 * callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows popups over a scene, on top of any open menu, and hides them together.
 */
public class GlPopupManager {
	private final GlScene scene;
	private final List<GlPopup> shown = new ArrayList<>();

	public GlPopupManager(GlScene scene) {
		this.scene = scene;
	}

	/** Shows the popup over the open menu, if any, which then hears the popup's answers. */
	public void show(GlPopup popup) {
		final GlMenu under = scene.getOpenMenu();
		// Uses owner() of the menu underneath, so a popup over another popup still reports to the
		// first real menu.
		popup.parent = under != null ? under.owner() : null;
		shown.add(popup);
		scene.showMenu(popup);
	}

	public void hideAll() {
		for (GlPopup p : shown) {
			p.close();
		}
		shown.clear();
		// Closed popups leave the scene's menu list only on this refresh.
		scene.refresh();
	}

	/** Asks message with yes and no answers; yes hides the question and runs the callback. */
	public GlPopup confirm(String message, String yes, String no, DialogCallback callback) {
		ConfirmListener listener = new ConfirmListener(this, callback);
		GlPopup p = new GlPopup(message, listener);
		listener.popup = p;
		p.add(ConfirmListener.YES, yes);
		p.add(ConfirmListener.NO, no);
		show(p);
		return p;
	}

	private static final class ConfirmListener implements GlMenuListener {
		static final int YES = 1;
		static final int NO = 0;
		private final GlPopupManager manager;
		private final DialogCallback callback;
		GlPopup popup;

		ConfirmListener(GlPopupManager manager, DialogCallback callback) {
			this.manager = manager;
			this.callback = callback;
		}

		@Override
		public boolean onItemSelected(GlMenu menu, GlMenuItem item) {
			// Closing and refreshing first takes the popup off the scene, so a popup the callback
			// shows becomes the open menu.
			popup.close();
			manager.shown.remove(popup);
			manager.scene.refresh();
			if (item.getId() == YES) {
				callback.onConfirm();
			}
			return true;
		}
	}
}
