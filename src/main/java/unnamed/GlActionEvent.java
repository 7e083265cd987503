/*
 * Carries the control that fired an action to a GlActionListener.
 */
package unnamed;

/**
 * An action of a scene control, such as a tap on a button sprite.
 */
public class GlActionEvent {
	private final Object source;

	public GlActionEvent(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
