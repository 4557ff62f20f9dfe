package name.obtalix.data_structures;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import name.obtalix.debug.Validator;

/**
 * Static helpers for lists and sets. Every list or set returned is new and mutable.
 */
public final class DataStructures {

  private DataStructures() {
  }

  @SafeVarargs
  public static <T> List<T> asList(T... objects) {
    return new ArrayList<T>(objects);
  }

  /**
   * A list of the collection's elements, in its iteration order.
   */
  public static <T> List<T> asList(Collection<? extends T> collection) {
    return new ArrayList<T>(collection);
  }

  @SafeVarargs
  public static <T> Set<T> asSet(T... objects) {
    return new HashSet<T>(objects);
  }

  @SuppressWarnings("unchecked")
  public static <T> Set<T> castSet(Set<?> set) {
    return (Set<T>) set;
  }

  public static <T> Set<T> copySet(Set<T> set) {
    return new HashSet<T>(set);
  }

  /**
   * True if both hold the same elements, each as often, in any order. Elements are compared with
   * equals.
   */
  public static boolean equalCollections(Collection<?> collection1, Collection<?> collection2) {
    List<Object> rest = new ArrayList<Object>(collection2);
    for (Object element : collection1) {
      if (!rest.remove(element)) {
        return false;
      }
    }
    return rest.isEmpty();
  }

  /**
   * @return the only element of a set of size one
   */
  public static <T> T getUniqueElementOfSet(Set<T> set) {
    Validator.check(set.size() == 1, "The set ##0 does not hold exactly one element!", set);
    return set.iterator().next();
  }

  public static <T> List<T> reverseList(List<T> list) {
    List<T> reversed = new ArrayList<T>(list);
    Collections.reverse(reversed);
    return reversed;
  }

}
