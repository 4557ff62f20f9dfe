package name.obtalix.interpreter;

import name.solverix.parse_tree.ParseTree;

/**
 * A symbol together with the parse tree it was read into.
 */
public abstract class ParsedSymbol implements Symbol {

  protected String string;
  protected ParseTree parseTree;

  public ParsedSymbol() {
  }

  public ParsedSymbol(ParseTree parseTree) {
    this(null, parseTree);
  }

  public ParsedSymbol(String string, ParseTree parseTree) {
    this.string = string;
    this.parseTree = parseTree;
  }

  /**
   * Without a string of its own (a bare tree), the text of the tree.
   */
  public String getString() {
    return string != null ? string : parseTree.getString();
  }

}
