package de.daltato.informatik.st.pegasus.pi.interpreter;

import de.daltato.informatik.st.pegasus.pi.parser.PiParseTree;
import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;

import name.obtalix.debug.Validator;
import name.obtalix.interpreter.CannotParseSymbolException;
import name.obtalix.interpreter.ParsedSymbol;

/**
 * A parsed symbol, which is the base class for all symbols related to
 * π.<br>
 */
public class PiParsedSymbol extends ParsedSymbol {

  /**
   * Only for the instance of a user-defined pattern: the context symbol the instance was evaluated
   * in.<br>
   */
  protected PiParsedSymbol outerContextParsedSymbol;

  /**
   * A parsed symbol that has been parsed starting at <code>aParseTree</code>.<br>
   * 
   */
  public PiParsedSymbol(final PiParseTree aParseTree) {
    super(aParseTree);
  }

  /**
   * Constructs a parsed symbol from <code>aString</code>, starting the parsing at
   * <code>aPattern</code>.<br>
   */
  public PiParsedSymbol(final String aString, final Pattern aPattern) {
    // Parses through the current singleton. On failure Validator.error is called, and the string
    // is set only after a successful parse.
    try {
      // parseAs trims the input, but the untrimmed aString is what gets stored.
      parseTree = PiInterpreter.get().parseAs(aString, aPattern).getPiParseTree();
      this.string = aString;
    } catch (final CannotParseSymbolException exception) {
      Validator.error(exception.getMessage());
    }
  }

  /**
   * A parsed symbol with the parse tree <code>aParseTree</code> and the string
   * <code>aString</code>.<br>
   * <br>
   * Warning: correctness is not checked!<br>
   * 
   */
  // TODO should be protected
  public PiParsedSymbol(final String aString, final PiParseTree aParseTree) {
    super(aString, aParseTree);
  }

  /**
   * @return The context symbol this instance of a user-defined pattern was evaluated in, or null.<br>
   * 
   */
  public PiParsedSymbol getOuterContextParsedSymbol() {
    return outerContextParsedSymbol;
  }

  /**
   * @return The pattern of this parsed symbol.<br>
   * 
   */
  public Pattern getPattern() {
    return getPiParseTree().getPattern();
  }

  /**
   * @return The typed parse tree of this parsed symbol.<br>
   * 
   */
  public PiParseTree getPiParseTree() {
    // Holds only while the parse tree is a PiParseTree, which the constructors of this class
    // provide.
    return (PiParseTree) parseTree;
  }

  public void setOuterContextParsedSymbol(final PiParsedSymbol anOuterContextParsedSymbol) {
    this.outerContextParsedSymbol = anOuterContextParsedSymbol;
  }

  /**
   * @return A printable name of this object for the console.<br>
   * 
   */
  @Override
  public String toString() {
    return parseTree.getString(); // TODO constructReadableParseTree should print
    // patterns not enclosed by apostrophes, but the
    // symbols
  }
}
