package name.obtalix.data_structures;

import java.util.List;

/**
 * A list that keeps its elements in their natural order.
 */
public interface SortedList<T> extends List<T> {
}
