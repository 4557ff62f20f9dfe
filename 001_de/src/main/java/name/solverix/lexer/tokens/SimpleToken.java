/*
 * Holds a symbol and the text it was read from. Equality and hash use both, so the same terminal
 * with different texts gives different tokens. Objects.equals and Objects.hash accept a null
 * symbol or text.
 */
package name.solverix.lexer.tokens;

import java.util.Objects;

import name.solverix.grammar.symbols.Symbol;

/**
 * A token made of a symbol and its text; equal by both.
 */
public class SimpleToken implements Token {

	private final Symbol symbol;
	private final String string;

	public SimpleToken(final Symbol symbol, final String string) {
		this.symbol = symbol;
		this.string = string;
	}

	@Override
	public boolean equals(final Object object) {
		if (!(object instanceof SimpleToken)) {
			return false;
		}
		final SimpleToken other = (SimpleToken) object;
		return Objects.equals(symbol, other.symbol) && Objects.equals(string, other.string);
	}

	@Override
	public String getString() {
		return string;
	}

	@Override
	public Symbol getSymbol() {
		return symbol;
	}

	@Override
	public int hashCode() {
		return Objects.hash(symbol, string);
	}

	@Override
	public String toString() {
		// The text alone, which lets a tree leaf print and join exactly the input text.
		return string;
	}
}
