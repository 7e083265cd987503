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

	public void show(GlPopup popup) {
		shown.add(popup);
		scene.showMenu(popup);
	}

	public void hideAll() {
		for (GlPopup p : shown) {
			p.close();
		}
		shown.clear();
		scene.refresh();
	}

	/** Asks message with yes and no answers; yes hides the question and runs the callback. */
	public GlPopup confirm(String message, String yes, String no, DialogCallback callback) {
		GlPopup p = new GlPopup(message, new ConfirmListener(this, callback));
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

		ConfirmListener(GlPopupManager manager, DialogCallback callback) {
			this.manager = manager;
			this.callback = callback;
		}

		@Override
		public boolean onItemSelected(GlMenu menu, GlMenuItem item) {
			menu.close();
			manager.shown.remove(menu);
			manager.scene.refresh();
			if (item.getId() == YES) {
				callback.onConfirm();
			}
			return true;
		}
	}
}
