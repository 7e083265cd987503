/*
 * A holder tied to its root view through the view's tag, with obtain as the recycling entry point
 * for adapters.
 */
package tiny.lib.misc.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * A holder bound to its root view through the view's tag.
 */
public class ViewHolderBase
{
	public final View root;

	public ViewHolderBase(final View root)
	{
		this.root = root;
		root.setTag(this);
	}

	public final View findView(final int id)
	{
		return(root.findViewById(id));
	}

	/**
	 * The holder of convertView when it is one of holderClass, else a new holder, made through
	 * its (View) constructor, of a view inflated from layoutResId.
	 */
	public static ViewHolderBase obtain(final Class holderClass, final View convertView, final Context context,
		final ViewGroup parent, final int layoutResId)
	{
		// Reused only when the tag is an instance of holderClass; a null convertView, or one
		// holding a different holder, gets a fresh view.
		if(convertView != null && holderClass.isInstance(convertView.getTag()))
			return((ViewHolderBase) convertView.getTag());
		// attachToRoot is false: the parent supplies the layout params, but the adapter adds the
		// view itself.
		final View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
		try
		{
			final Constructor c = holderClass.getDeclaredConstructor(View.class);
			// Allows a private or package-private (View) constructor. Its superclass constructor
			// sets the tag, so the next obtain with this view reuses the holder. Failures,
			// including a missing constructor, become IllegalStateException.
			c.setAccessible(true);
			return((ViewHolderBase) c.newInstance(view));
		}
		catch(final Exception e)
		{
			throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
		}
	}
}
