/*
 * Shares one Random. nextInt throws IllegalArgumentException when bound is zero or negative.
 */
package unnamed;

import java.util.Random;

/** One shared random source. */
public final class RandomUtil {

	private static final Random random = new Random();

	private RandomUtil() {
	}

	/** A random int from 0 (inclusive) to bound (exclusive). */
	public static int nextInt(int bound) {
		return random.nextInt(bound);
	}
}
