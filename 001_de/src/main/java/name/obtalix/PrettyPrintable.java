package name.obtalix;

/**
 * Something that can print itself as readable, indented text.
 */
public interface PrettyPrintable {

  String prettyPrint();

  /**
   * Same text as prettyPrint(), each line indented by the given number of tabs.
   */
  String prettyPrint(int numberOfTabs);

}
