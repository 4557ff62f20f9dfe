package name.obtalix.xml;

/**
 * Writes XML tags. Attribute values are written as given, without escaping.
 */
public final class Xml {

  private Xml() {
  }

  /**
   * @return e.g. &lt;name label="x" text="y"&gt;
   */
  public static String startComplexElement(String name, XmlValue... values) {
    return "<" + name + attributes(values) + ">";
  }

  /**
   * @return &lt;/name&gt;
   */
  public static String endComplexElement(String name) {
    return "</" + name + ">";
  }

  /**
   * @return e.g. &lt;name text="y"/&gt;
   */
  public static String simpleElement(String name, XmlValue... values) {
    return "<" + name + attributes(values) + "/>";
  }

  private static String attributes(XmlValue... values) {
    String result = "";
    for (XmlValue value : values) {
      result += " " + value;
    }
    return result;
  }

}
