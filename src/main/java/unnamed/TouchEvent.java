package unnamed;

/**
 * A touch on the GL scene, in scene coordinates; actions as in MotionEvent (0 down, 1 up, 2 move).
 */
public class TouchEvent {
	public static final int DOWN = 0;
	public static final int UP = 1;
	public static final int MOVE = 2;
	public static final int CANCEL = 3;

	private final int action;
	private final float x;
	private final float y;

	public TouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public int getAction() {
		return action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
