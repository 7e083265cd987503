/*
 * Fixed-function GL ES 1 drawing helpers. setup maps scene pixels onto the viewport with y growing
 * downward, and every shape is a four-vertex strip built in one shared direct buffer. Labels and
 * textures are Android bitmaps stretched to power-of-two sides before a Texture wraps them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * GL state and the quads every sprite is drawn with; coordinates are scene pixels, y down.
 */
public final class GlUtils {
	/** Counts GL contexts, so textures know when to upload again. */
	static int generation = 0;

	/**
	 * Direct and in native order, as GL vertex arrays require; quad rewrites it on every call, so
	 * drawing must stay on one thread.
	 */
	private static final FloatBuffer vertices = buffer(8);
	private static final FloatBuffer texCoords = buffer(8);

	static {
		// Matches quad's vertex order: the corner at x, y takes texture 0,0 and the opposite
		// corner 1,1, so bitmaps appear upright with y down.
		texCoords.put(new float[] {0, 0, 0, 1, 1, 0, 1, 1}).position(0);
	}

	private GlUtils() {
	}

	private static FloatBuffer buffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/** Sets a new context up for a scene of w by h drawn on a view of vw by vh pixels. */
	public static void setup(GL10 gl, float w, float h, int vw, int vh) {
		gl.glViewport(0, 0, vw, vh);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom is h and top is 0, so scene y grows downward; the whole scene is stretched over
		// the view, whatever its aspect.
		gl.glOrthof(0, w, h, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		restoreDefaults(gl);
	}

	/** Back to plain blended, untextured, white drawing. */
	public static void restoreDefaults(GL10 gl) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1, 1, 1, 1);
	}

	private static void quad(GL10 gl, float x, float y, float w, float h) {
		// Top-left, bottom-left, top-right, bottom-right: the strip's two triangles cover the
		// rectangle.
		vertices.put(new float[] {x, y, x, y + h, x + w, y, x + w, y + h}).position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/** A solid rectangle of colour 0xAARRGGBB. */
	public static void fillRect(GL10 gl, int color, float x, float y, float w, float h) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
				Color.alpha(color) / 255f);
		quad(gl, x, y, w, h);
		// Restores white so a later texture is not tinted.
		gl.glColor4f(1, 1, 1, 1);
	}

	public static void drawTexture(GL10 gl, Texture t, float x, float y, float w, float h) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		t.bind(gl);
		quad(gl, x, y, w, h);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	/** The least power of two not below n: GL ES 1 asks for such texture sides. */
	private static int pow2(int n) {
		// Examples: 5 gives 9, whose highest bit is 8; 8 gives 15, which yields 8; 9 gives 17,
		// which yields 16. Callers pass n of at least 1.
		return Integer.highestOneBit(n * 2 - 1);
	}

	/** A texture of the bitmap stretched to power-of-two sides. */
	public static Texture texture(Bitmap b) {
		// Each side may shrink or grow; for example, 100 by 60 becomes 128 by 64.
		return new Texture(Bitmap.createScaledBitmap(b, pow2(b.getWidth()), pow2(b.getHeight()), true));
	}

	/** A rounded panel of colour bg with the lines of text centred on it in colour fg. */
	public static Texture label(String text, int w, int h, int bg, int fg) {
		w = Math.max(1, w);
		// At least one pixel each way, so pow2 and the scale below get positive sizes.
		h = Math.max(1, h);
		// Power-of-two sides; the text is drawn at w by h and stretched.
		int tw = pow2(w);
		int th = pow2(h);
		Bitmap b = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.scale(tw / (float) w, th / (float) h);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(bg);
		float r = Math.min(w, h) / 8f;
		c.drawRoundRect(new RectF(0, 0, w, h), r, r, p);
		String[] lines = text.split("\n");
		p.setColor(fg);
		p.setTextAlign(Paint.Align.CENTER);
		// The size fits all lines in the height and the whole text across the width at about 0.62
		// of the size per character, but never below 8. For "Undo" at 100 by 40: min(40 / 1.6, 160
		// / 4) gives 25.
		p.setTextSize(Math.max(8f, Math.min(h / (lines.length + 0.6f), w * 1.6f / Math.max(4, text.length()))));
		for (int i = 0; i < lines.length; i++) {
			// Line i's baseline sits at (i + 1) / (lines + 0.6) of the height plus a fifth of the
			// size, so the single line above lands at 25 + 5 = 30.
			c.drawText(lines[i], w / 2f, h * (i + 1f) / (lines.length + 0.6f) + p.getTextSize() * 0.2f, p);
		}
		return new Texture(b);
	}
}
