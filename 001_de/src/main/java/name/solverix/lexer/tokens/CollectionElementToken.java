package name.solverix.lexer.tokens;

import name.solverix.grammar.symbols.Symbol;

/**
 * Root token that marks one element of a repetition. It carries no symbol; all are equal.
 */
public class CollectionElementToken implements Token {

	@Override
	public boolean equals(final Object object) {
		return object instanceof CollectionElementToken;
	}

	@Override
	public String getString() {
		return "";
	}

	@Override
	public Symbol getSymbol() {
		return null;
	}

	@Override
	public int hashCode() {
		return CollectionElementToken.class.hashCode();
	}

	@Override
	public String toString() {
		return "element";
	}
}
