package name.obtalix.interpreter;

import name.obtalix.debug.Validator;

/**
 * Thrown when a parsed symbol cannot be evaluated.
 */
public class CannotEvaluateSymbolException extends InterpreterException {

  private static final long serialVersionUID = 1L;

  public CannotEvaluateSymbolException(String message) {
    super(message);
  }

  /**
   * The parts replace ##0, ##1, ... in the message pattern.
   */
  public CannotEvaluateSymbolException(String messagePattern, String... messageParts) {
    this(Validator.errorMessage(messagePattern, (Object[]) messageParts));
  }

}
