/*
 * Declares the entry points of an interpreter: parsing text into ParsedSymbols, evaluating them in
 * an EvaluationContext, and running whole programs whose success is reported as an
 * InterpreterResult.
 */
package name.obtalix.interpreter;

import java.io.File;
import java.io.Reader;
import java.io.Writer;

/**
 * An interpreter parses texts into symbols and evaluates them.
 */
public interface Interpreter {

  /**
   * Besides InterpreterException, a return inside the evaluated symbol leaves as a ReturnValue
   * carrying the returned symbol, so a caller that evaluates a body must catch it to get that
   * value.
   */
  ParsedSymbol evaluate(ParsedSymbol parsedSymbol, EvaluationContext evaluationContext) throws InterpreterException, ReturnValue;

  /**
   * The interpret and interpretAs methods report failure by throwing, while the interprete methods
   * declare no checked exception and return an InterpreterResult.
   */
  ParsedSymbol interpret(String string) throws InterpreterException;

  ParsedSymbol interpret(String string, Writer outputWriter) throws InterpreterException;

  ParsedSymbol interpretAs(String string, Parseable parseable) throws InterpreterException;

  ParsedSymbol interpretAs(String string, Parseable parseable, Writer outputWriter) throws InterpreterException;

  ParsedSymbol interpretAs(String string, Parseable parseable, Writer outputWriter, Writer errorWriter) throws InterpreterException;

  /**
   * Runs a whole program file.
   */
  InterpreterResult interprete(File fileToInterpret, InterpreterOptions interpreterOptions);

  /**
   * Runs a whole program read from the reader.
   */
  InterpreterResult interprete(Reader inputToInterpret, InterpreterOptions interpreterOptions);

  /**
   * Declares only CannotParseSymbolException, unlike the evaluating methods.
   */
  ParsedSymbol parse(String string) throws CannotParseSymbolException;

  ParsedSymbol parseAs(String string, Parseable parseable) throws CannotParseSymbolException;

}
