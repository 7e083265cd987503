/*
 * Adapts a List to an AdapterView and hands row creation and binding to a ViewFactory. getView
 * reuses a recycled row when one is offered and otherwise creates one through the factory, passing
 * itself as the LayoutContext so the factory inflates with the parent's context. Every row, new or
 * recycled, is then bound to its item.
 */
package tiny.lib.misc.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import unnamed.ViewFactory;

/**
 * A list adapter over a List: the ViewFactory creates a row when there is none to recycle and
 * binds every row.
 */
public class ExArrayAdapter extends BaseAdapter implements LayoutContext
{
	private final Context context;
	private final List items;
	private final ViewFactory factory;

	public ExArrayAdapter(final Context context, final List items, final ViewFactory factory)
	{
		this.context = context;
		this.items = items;
		this.factory = factory;
	}

	/** The context the adapter was made with. */
	public Context getOwnerContext()
	{
		return(context);
	}

	@Override
	public LayoutInflater getInflater(final ViewGroup parent)
	{
		return(LayoutInflater.from(parent != null ? parent.getContext() : context));
	}

	@Override
	public int getCount()
	{
		// A null list counts as empty, and getItem then returns null for every position.
		return(items != null ? items.size() : 0);
	}

	/** The item, or null outside the list. */
	@Override
	public Object getItem(final int position)
	{
		// The list is read live, so after changing it the caller must call notifyDataSetChanged
		// before the AdapterView asks for positions again.
		return(position >= 0 && position < getCount() ? items.get(position) : null);
	}

	@Override
	public long getItemId(final int position)
	{
		return(position);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		final Object item = getItem(position);
		// A recycled row is reused with no type check, so every row the factory makes must suit
		// every item.
		final View v = convertView != null ? convertView : factory.createView(this, item, parent);
		factory.bindView(item, v);
		return(v);
	}
}
