package name.solverix.lexer;

import name.solverix.lexer.tokens.Token;
import name.solverix.parser.ParseException;

/**
 * A stream of tokens that can be walked back, since parse trees are built from right to left.
 */
public interface TokenStream {

	/**
	 * Index of the next token to read.
	 */
	int getCurrentPosition();

	void goToPosition(int position);

	boolean hasNext();

	Token nextToken() throws ParseException;

	/**
	 * Moves back one token and returns it.
	 */
	Token previousToken();
}
