/*
 * A read-only List backed by an ArrayList: reads go straight through, and AbstractList rejects
 * add, set and remove with UnsupportedOperationException.
 */
package tiny.lib.misc.utils;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * A live, read-only view of an ArrayList.
 */
public class ArrayListWrapper<E> extends AbstractList<E> implements ListWrapper<E>
{
	private final ArrayList<E> list;

	public ArrayListWrapper(final ArrayList<E> list)
	{
		this.list = list;
	}

	@Override
	public E get(final int index)
	{
		return(list.get(index));
	}

	@Override
	public int size()
	{
		return(list.size());
	}
}
