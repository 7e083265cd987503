/*
 * Reads a view's tag, which is the holder bound to it, and returns null for a null view.
 */
package tiny.lib.misc.app;

import android.view.View;

/**
 * Looks up the holder bound to a view (its tag).
 */
public final class ViewHolders
{
	private ViewHolders()
	{;}

	public static Object get(final View view)
	{
		return(view != null ? view.getTag() : null);
	}
}
