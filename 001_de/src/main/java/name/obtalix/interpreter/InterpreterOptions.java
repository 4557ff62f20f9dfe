package name.obtalix.interpreter;

import java.io.Writer;

/**
 * Where a run writes the program's output and its error messages.
 */
public class InterpreterOptions {

  protected final Writer outputWriter;
  protected final Writer errorWriter;

  public InterpreterOptions(Writer outputWriter, Writer errorWriter) {
    this.outputWriter = outputWriter;
    this.errorWriter = errorWriter;
  }

  public Writer getErrorWriter() {
    return errorWriter;
  }

  public Writer getOutputWriter() {
    return outputWriter;
  }

}
