package name.obtalix.interpreter;

/**
 * Outcome of a run; the error message, if any, went to the options' error writer.
 */
public class InterpreterResult {

  protected final boolean successful;

  public InterpreterResult(boolean successful) {
    this.successful = successful;
  }

  public boolean successful() {
    return successful;
  }

}
