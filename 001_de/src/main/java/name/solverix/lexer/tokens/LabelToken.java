package name.solverix.lexer.tokens;

import name.solverix.grammar.symbols.Symbol;

/**
 * Root token of a labeled part, e.g. "left" for &lt;sum&gt;:left. It carries no symbol.
 */
public class LabelToken implements Token {

	private final String label;

	public LabelToken(final String label) {
		this.label = label;
	}

	@Override
	public boolean equals(final Object object) {
		return object instanceof LabelToken && label.equals(((LabelToken) object).label);
	}

	@Override
	public String getString() {
		return label;
	}

	@Override
	public Symbol getSymbol() {
		return null;
	}

	@Override
	public int hashCode() {
		return label.hashCode();
	}

	@Override
	public String toString() {
		return label;
	}
}
