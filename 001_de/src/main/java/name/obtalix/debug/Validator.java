package name.obtalix.debug;

import name.obtalix.Strings;

/**
 * Checks of conditions the code relies on. A failed check throws an unchecked
 * IllegalStateException. Messages are patterns with the placeholders ##0, ##1, ... for the parts.
 */
public final class Validator {

  private Validator() {
  }

  public static void check(boolean condition, String errorMessagePattern, Object... errorMessageParts) {
    if (!condition) {
      error(errorMessagePattern, errorMessageParts);
    }
  }

  public static void checkNoNullElements(Iterable<?> elements) {
    checkNoNullElements(elements, "element");
  }

  /**
   * @param elementName names the elements in the error message
   */
  public static void checkNoNullElements(Iterable<?> elements, String elementName) {
    checkNotNull(elements, elementName);
    for (Object element : elements) {
      check(element != null, "A null ##0 occurred in ##1!", elementName, elements);
    }
  }

  public static void checkNotNull(Object object) {
    checkNotNull(object, "Object");
  }

  /**
   * @param name names the object in the error message
   */
  public static void checkNotNull(Object object, String name) {
    check(object != null, "##0 must not be null!", name);
  }

  /**
   * Always throws.
   */
  public static void error(String errorMessagePattern, Object... errorMessageParts) {
    throw new IllegalStateException(errorMessage(errorMessagePattern, errorMessageParts));
  }

  public static String errorMessage(String errorMessagePattern, Object... errorMessageParts) {
    return Strings.constructErrorString(errorMessagePattern, errorMessageParts);
  }

  /**
   * Always throws; marks code that is not written yet.
   */
  public static void unimplemented() {
    throw new UnsupportedFeatureError();
  }

}
