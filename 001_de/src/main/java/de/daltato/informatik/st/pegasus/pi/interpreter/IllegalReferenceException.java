/*
 * An InterpreterException subtype whose constructors all hand their message or cause to the
 * superclass; the pattern variant first builds its message with Validator.errorMessage.
 */
package de.daltato.informatik.st.pegasus.pi.interpreter;

import name.obtalix.debug.Validator;
import name.obtalix.interpreter.InterpreterException;

public class IllegalReferenceException extends InterpreterException {

  private static final long serialVersionUID = -8126362654231914515L;

  public IllegalReferenceException() {
    super();
  }

  public IllegalReferenceException(String errorMessage) {
    super(errorMessage);
  }

  /**
   * Chains to the single-message constructor, so a formatted message reaches the superclass the
   * same way as a plain one.
   */
  public IllegalReferenceException(String errorMessagePattern, String ... errorMessageParts) {
    this(Validator.errorMessage(errorMessagePattern, errorMessageParts));
  }

  protected IllegalReferenceException(String message, Throwable cause) {
    super(message, cause);
  }

  protected IllegalReferenceException(Throwable cause) {
    super(cause);
  }

}
