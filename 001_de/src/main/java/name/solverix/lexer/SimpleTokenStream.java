/*
 * Walks a list of tokens with one index. nextToken reads at the index and moves it on,
 * previousToken moves it back and reads there, and goToPosition sets it directly. A parser can
 * therefore save a position and return to it later.
 */
package name.solverix.lexer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import name.solverix.lexer.tokens.Token;
import name.solverix.parser.ParseException;

/**
 * A stream over the given tokens.
 */
public class SimpleTokenStream implements TokenStream {

	protected final List<Token> tokens;
	protected int position = 0;

	public SimpleTokenStream(final Token... tokens) {
		// Copied into an ArrayList because the fixed-size list from Arrays.asList cannot grow, and
		// subclasses append tokens.
		this.tokens = new ArrayList<>(Arrays.asList(tokens));
	}

	@Override
	public int getCurrentPosition() {
		return position;
	}

	@Override
	public void goToPosition(final int position) {
		this.position = position;
	}

	@Override
	public boolean hasNext() {
		return position < tokens.size();
	}

	@Override
	public Token nextToken() throws ParseException {
		if (!hasNext()) {
			// Calls hasNext rather than comparing sizes, so a subclass can fetch a token there
			// first.
			throw new ParseException("no more tokens on input stream.");
		}
		return tokens.get(position++);
	}

	@Override
	public Token previousToken() {
		// At least one token must have been read, since position 0 would index -1.
		return tokens.get(--position);
	}
}
