/*
 * Gives view factories an inflater that matches the parent they inflate into.
 */
package tiny.lib.misc.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Gives a ViewFactory the inflater for a parent.
 */
public interface LayoutContext
{
	LayoutInflater getInflater(ViewGroup parent);
}
