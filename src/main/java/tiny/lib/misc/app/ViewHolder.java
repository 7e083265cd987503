/*
 * Ties a holder to its view through the view's tag, so fromView can recover it from a recycled
 * view.
 */
package tiny.lib.misc.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * A holder bound to its view through the view's tag.
 */
public class ViewHolder
{
	public final View view;

	public ViewHolder(final View view)
	{
		this.view = view;
		// Overwrites any earlier tag; fromView casts the tag, so a view whose tag is of another
		// type throws ClassCastException there.
		view.setTag(this);
	}

	/** The holder bound to the view, or null. */
	public static ViewHolder fromView(final View view)
	{
		return((ViewHolder) ViewHolders.get(view));
	}

	/** Shows the text, or hides the view when the text is null or empty. */
	protected static void setTextOrHide(final TextView tv, final CharSequence text)
	{
		tv.setText(text);
		// The text is set even when it is empty, so a hidden view never keeps stale text.
		tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
