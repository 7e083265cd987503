/*
 * Called with a GlActionEvent naming the control that acted.
 */
package unnamed;

public interface GlActionListener {
	void onAction(GlActionEvent e);
}
