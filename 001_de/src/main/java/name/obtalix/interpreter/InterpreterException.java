package name.obtalix.interpreter;

/**
 * Checked exception for everything an interpreter cannot parse, resolve or evaluate.
 */
public class InterpreterException extends Exception {

  private static final long serialVersionUID = 1L;

  public InterpreterException() {
    super();
  }

  public InterpreterException(String message) {
    super(message);
  }

  public InterpreterException(String message, Throwable cause) {
    super(message, cause);
  }

  public InterpreterException(Throwable cause) {
    super(cause);
  }

}
