package name.obtalix.data_structures;

import java.util.Collection;

/**
 * Only the varargs constructor adds behaviour; the others pass straight to java.util.HashSet.
 */
public class HashSet<T> extends java.util.HashSet<T> {

  private static final long serialVersionUID = 3190475402938436409L;

  public HashSet() {
    super();
  }

  public HashSet(Collection<? extends T> c) {
    super(c);
  }

  public HashSet(int initialCapacity) {
    super(initialCapacity);
  }

  @SafeVarargs
  public HashSet(T... objects) {
    super();
    for (T object : objects) {
      this.add(object);
    }
  }

}
