package name.obtalix.data_structures;

import java.util.Collection;

/**
 * Keeps its elements sorted by compareTo. Equal-ranked elements stay in insertion order, and like
 * a set it holds no two equal elements.
 */
public class SortedArrayList<T extends Comparable<? super T>> extends ArrayList<T> implements SortedList<T> {

  private static final long serialVersionUID = -2416270733170364925L;

  public SortedArrayList() {
    super();
  }

  /**
   * Inserts the element after all elements that do not rank above it.
   *
   * @return false, and nothing is inserted, if an equal element is already contained
   */
  @Override
  public boolean add(T element) {
    if (contains(element)) {
      return false;
    }
    int index = 0;
    while (index < size() && get(index).compareTo(element) <= 0) {
      index++;
    }
    super.add(index, element);
    return true;
  }

  /**
   * @return true if every element was added
   */
  @Override
  public boolean addAll(Collection<? extends T> c) {
    boolean allAdded = true;
    for (T element : c) {
      allAdded = add(element) && allAdded;
    }
    return allAdded;
  }

}
