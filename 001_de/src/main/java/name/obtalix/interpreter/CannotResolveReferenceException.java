package name.obtalix.interpreter;

/**
 * Thrown when a reference names nothing in the tree it is resolved in.
 */
public class CannotResolveReferenceException extends InterpreterException {

  private static final long serialVersionUID = 1L;

  public CannotResolveReferenceException(String message) {
    super(message);
  }

}
