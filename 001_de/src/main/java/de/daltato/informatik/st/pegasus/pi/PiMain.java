package de.daltato.informatik.st.pegasus.pi;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import name.obtalix.interpreter.InterpreterOptions;
import name.obtalix.interpreter.InterpreterResult;

/**
 * Runs the π program in the file named by the first argument, or read from standard input when
 * there is none. The program's output goes to standard output; an error's message goes to
 * standard error and the exit status is then 1.
 */
public class PiMain {

  public static void main(final String[] args) throws IOException {
    final Writer outputWriter = new OutputStreamWriter(System.out, StandardCharsets.UTF_8);
    final Writer errorWriter = new OutputStreamWriter(System.err, StandardCharsets.UTF_8);
    final InterpreterOptions interpreterOptions = new InterpreterOptions(outputWriter, errorWriter);
    final InterpreterResult result = args.length > 0
        ? PiInterpreter.get().interprete(new File(args[0]), interpreterOptions)
        : PiInterpreter.get().interprete(new InputStreamReader(System.in, StandardCharsets.UTF_8), interpreterOptions);
    outputWriter.flush();
    errorWriter.flush();
    System.exit(result.successful() ? 0 : 1);
  }
}
