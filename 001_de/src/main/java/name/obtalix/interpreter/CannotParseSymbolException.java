package name.obtalix.interpreter;

/**
 * Thrown when an input is rejected or can be read in more than one way.
 */
public class CannotParseSymbolException extends InterpreterException {

  private static final long serialVersionUID = 1L;

  public CannotParseSymbolException(String message) {
    super(message);
  }

}
