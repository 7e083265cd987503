/*
 * Static string tests that treat null like the empty string; the aliases and hasText all reduce to
 * isEmpty or equal.
 */
package tiny.lib.misc.utils;

/**
 * Null-safe string tests.
 */
public final class StringUtils
{
	private StringUtils()
	{;}

	/** True for null or "". */
	public static boolean isEmpty(final CharSequence s)
	{
		return(s == null || s.length() == 0);
	}

	/** Same as isEmpty. */
	public static boolean isNullOrEmpty(final String s)
	{
		return(isEmpty(s));
	}

	/**
	 * True for any non-empty text, including one made only of spaces.
	 */
	public static boolean hasText(final CharSequence s)
	{
		return(!isEmpty(s));
	}

	/** True when both are null or equal. */
	public static boolean equal(final String a, final String b)
	{
		// Null on the left is checked first, so equals is never called on null.
		return(a == null ? b == null : a.equals(b));
	}

	/** Same as equal. */
	public static boolean areEqual(final String a, final String b)
	{
		return(equal(a, b));
	}

	public static String emptyIfNull(final String s)
	{
		return(s != null ? s : "");
	}
}
