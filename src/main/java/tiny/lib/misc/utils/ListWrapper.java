package tiny.lib.misc.utils;

import java.util.List;

/**
 * A List that stands for another collection.
 */
public interface ListWrapper<E> extends List<E>
{
}
