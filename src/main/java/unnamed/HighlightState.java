/*
 * Two public flags the engine reads when highlighting; both start false.
 */
package unnamed;

/**
 * How the engine highlights an element.
 */
public final class HighlightState {
	public boolean active;
	/** The element is the top of its pile. */
	public boolean topmost;
}
