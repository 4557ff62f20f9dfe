package name.solverix.lexer;

import name.solverix.lexer.tokens.Token;

/**
 * A stream over the tokens of a lexer; it keeps what it has read and reads one token ahead for
 * hasNext().
 */
public class LexerTokenStream extends SimpleTokenStream {

	private final Lexer lexer;

	public LexerTokenStream(final Lexer lexer) {
		this.lexer = lexer;
	}

	@Override
	public boolean hasNext() {
		if (position == tokens.size()) {
			final Token token = lexer.nextToken();
			if (token != null) {
				tokens.add(token);
			}
		}
		return super.hasNext();
	}
}
