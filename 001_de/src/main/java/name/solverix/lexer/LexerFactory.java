package name.solverix.lexer;

import java.io.Reader;

/**
 * Creates a lexer for an input; grammar conversion also lexes string literals with it, so literals
 * get the terminals of the parsed input.
 */
public interface LexerFactory {

	Lexer newLexerInstance(Reader reader);
}
