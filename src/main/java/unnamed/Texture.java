/*
 * Keeps a bitmap and the GL texture id made from it, tagged with the GlUtils.generation in force
 * at upload. bind compares that tag with the current generation and uploads again on a mismatch.
 * release drops the tag, so the next bind uploads again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A bitmap drawn on sprites; it is uploaded to GL when first bound in each GL context.
 */
public class Texture {
	private final Bitmap bitmap;
	private int id;
	private int generation = -1;

	public Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Binds this texture, uploading the bitmap first if the current context lacks it. */
	public void bind(GL10 gl) {
		// On a mismatch the stored id is not reused. A new id is made and bound, set to linear
		// filtering and edge clamping, and given the bitmap at level 0.
		if (generation != GlUtils.generation) {
			int[] ids = new int[1];
			gl.glGenTextures(1, ids, 0);
			id = ids[0];
			generation = GlUtils.generation;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		} else {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
		}
	}

	/** Frees the GL copy; the bitmap stays. */
	public void release(GL10 gl) {
		// Deletes the id only if it was made in the current generation.
		if (generation == GlUtils.generation) {
			gl.glDeleteTextures(1, new int[] {id}, 0);
		}
		generation = -1;
	}
}
