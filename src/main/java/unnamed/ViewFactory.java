package unnamed;

import android.view.View;
import android.view.ViewGroup;

import tiny.lib.misc.app.LayoutContext;

/**
 * Makes and binds the row views of an ExArrayAdapter.
 */
public abstract class ViewFactory {

	/** A new view for item, inflated through context into parent (not attached). */
	public abstract View createView(LayoutContext context, Object item, ViewGroup parent);

	/** Shows item in v, a view this factory created. */
	public abstract void bindView(Object item, View v);
}
