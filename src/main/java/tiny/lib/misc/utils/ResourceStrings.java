/*
 * Keeps one process-wide map from key to text behind a lock, so registration and lookup may happen
 * on any thread. All the put-style methods funnel into register, and both getters into get, which
 * falls back to the key itself.
 */
package tiny.lib.misc.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Strings by key, registered as defaults by the classes that use them. A key nobody registered
 * answers itself.
 */
public final class ResourceStrings
{
	private static final Map<String, String> strings = new HashMap<String, String>();

	private ResourceStrings()
	{;}

	public static void register(final String key, final String text)
	{
		synchronized(strings)
		{
			// A later registration of the same key replaces the earlier text; there is no
			// keep-first rule.
			strings.put(key, text);
		}
	}

	/** Same as register. */
	public static void registerDefault(final String key, final String text)
	{
		register(key, text);
	}

	/** Same as register. */
	public static void putDefault(final String key, final String text)
	{
		register(key, text);
	}

	/** Same as register. */
	public static void put(final String key, final String text)
	{
		register(key, text);
	}

	/** The text registered for key, else the key itself. */
	public static String get(final String key)
	{
		synchronized(strings)
		{
			final String text = strings.get(key);
			return(text != null ? text : key);
		}
	}

	/** Same as get. */
	public static String getString(final String key)
	{
		return(get(key));
	}
}
