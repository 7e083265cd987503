/*
 * Shows a toast through the application context, so no activity is needed. As with any Toast, the
 * call must come from a thread that has a Looper.
 */
package unnamed;

import android.widget.Toast;

import tiny.lib.misc.AppContextHolder;

/** Toasts from the application context. */
public final class ToastUtils {

	private ToastUtils() {
	}

	/** Shows text for duration (Toast.LENGTH_SHORT or LENGTH_LONG); a null text shows nothing. */
	public static void show(String text, int duration) {
		if (text == null) {
			return;
		}
		Toast.makeText(AppContextHolder.getContext(), text, duration).show();
	}
}
