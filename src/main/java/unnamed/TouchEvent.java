/*
 * Carries one touch's action and scene position, fixed once made. The constants equal
 * MotionEvent's, so a masked MotionEvent action passes straight through. Sprite.onTouch reacts to
 * DOWN, UP and CANCEL.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * A touch on the GL scene, in scene coordinates; actions as in MotionEvent (0 down, 1 up, 2 move).
 */
public class TouchEvent {
	public static final int DOWN = MotionEvent.ACTION_DOWN;
	public static final int UP = MotionEvent.ACTION_UP;
	public static final int MOVE = MotionEvent.ACTION_MOVE;
	public static final int CANCEL = MotionEvent.ACTION_CANCEL;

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
