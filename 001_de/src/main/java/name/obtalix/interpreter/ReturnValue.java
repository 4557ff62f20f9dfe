package name.obtalix.interpreter;

/**
 * Carries a returned symbol out of an evaluation. It is control flow, not an error, so it is no
 * InterpreterException and has no stack trace.
 */
public class ReturnValue extends Exception {

  private static final long serialVersionUID = 1L;

  protected ParsedSymbol returnParsedSymbol;

  public ReturnValue(ParsedSymbol returnParsedSymbol) {
    super(null, null, false, false);
    this.returnParsedSymbol = returnParsedSymbol;
  }

}
