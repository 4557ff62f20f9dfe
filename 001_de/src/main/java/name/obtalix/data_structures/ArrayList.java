/*
 * Extends java.util.ArrayList and adds a varargs constructor that fills the list from its
 * arguments; the other constructors pass straight through.
 */
package name.obtalix.data_structures;

import java.util.Collection;

public class ArrayList<T> extends java.util.ArrayList<T> {

  private static final long serialVersionUID = -5568548010405322681L;

  public ArrayList() {
    super();
  }

  public ArrayList(Collection<? extends T> c) {
    super(c);
  }

  public ArrayList(int initialCapacity) {
    super(initialCapacity);
  }

  @SafeVarargs
  public ArrayList(T... objects) {
    // Presizes to the argument count so the adds below never grow the backing array, for example
    // three arguments give capacity 3.
    super(objects.length);
    for (T object : objects) {
      this.add(object);
    }
  }

}
