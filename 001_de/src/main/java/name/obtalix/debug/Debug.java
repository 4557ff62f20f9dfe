package name.obtalix.debug;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Debug output on standard out. Output of a category is shown only when the category is switched
 * on with the system property obtalix.debug, e.g. -Dobtalix.debug=TEST,PARSER.
 */
public final class Debug {

  private static final Set<String> categories = new HashSet<>(
      Arrays.asList(System.getProperty("obtalix.debug", "").split(",")));

  private Debug() {
  }

  public static void outln(Object object) {
    System.out.println(object);
  }

  public static void outln(String category, Object object) {
    if (categories.contains(category)) {
      outln(object);
    }
  }

}
