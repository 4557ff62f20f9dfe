package name.obtalix;

/**
 * String helpers. Patterns hold the placeholders ##0, ##1, ... for the parts passed along.
 */
public final class Strings {

  private Strings() {
  }

  /**
   * Replaces ##i by parts[i]. The highest index goes first, so ##1 never eats the start of ##10.
   */
  public static String constructString(String pattern, String... parts) {
    return constructErrorString(pattern, (Object[]) parts);
  }

  /**
   * Like constructString, with any objects (collections included) as parts, shown by toString.
   */
  public static String constructErrorString(String pattern, Object... parts) {
    String result = pattern;
    for (int i = parts.length - 1; i >= 0; i--) {
      result = result.replace("##" + i, String.valueOf(parts[i]));
    }
    return result;
  }

  /**
   * Cuts the suffix off the end of s; s stays as it is if it does not end with the suffix.
   */
  public static String cutOffRight(String s, String suffix) {
    if (s.endsWith(suffix)) {
      return s.substring(0, s.length() - suffix.length());
    }
    return s;
  }

  /**
   * "VariableName" gives "variable name": a blank before each inner capital, all in lower case.
   */
  public static String getNormalNameFromJavaName(String javaName) {
    return javaName.replaceAll("(?<=.)(?=\\p{Lu})", " ").toLowerCase();
  }

  public static String getTabs(int numberOfTabs) {
    return "\t".repeat(numberOfTabs);
  }

  /**
   * Writes tabs and line breaks as \t and \n, so that the text fits on one line (e.g. in an XML
   * attribute).
   */
  public static String replaceTabAndNewLine(String s) {
    return s.replace("\t", "\\t").replace("\n", "\\n");
  }

}
