package name.solverix.lexer;

import name.solverix.lexer.tokens.Token;

/**
 * Splits an input into tokens.
 */
public interface Lexer {

	/**
	 * The next token, or null at the end of the input.
	 */
	Token nextToken();
}
