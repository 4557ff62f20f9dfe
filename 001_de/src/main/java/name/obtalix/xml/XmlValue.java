package name.obtalix.xml;

/**
 * An attribute of an XML element: name="value".
 */
public class XmlValue {

  private final String name;

  private final String value;

  public XmlValue(String name, String value) {
    this.name = name;
    this.value = value;
  }

  @Override
  public String toString() {
    return name + "=\"" + value + "\"";
  }

}
