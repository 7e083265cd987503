/*
 * Called by GlPopupManager's confirm listener after the question is closed, and only for the yes
 * answer.
 */
package unnamed;

/**
 * What a confirmation does when it is answered yes.
 */
public interface DialogCallback {
	void onConfirm();
}
