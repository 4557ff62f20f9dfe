package name.solverix.parser.earley;

import name.solverix.grammar.symbols.NonTerminalSymbol;

/**
 * The twin A_ε of a non-terminal symbol A that can derive the empty word: it derives only that.
 * Equal for equal originals.
 */
public class NullNonTerminalSymbol extends NonTerminalSymbol {

	private final NonTerminalSymbol originalSymbol;

	public NullNonTerminalSymbol(final NonTerminalSymbol originalSymbol) {
		super(originalSymbol.getIndex());
		this.originalSymbol = originalSymbol;
	}

	public NonTerminalSymbol getOriginalSymbol() {
		return originalSymbol;
	}

	@Override
	public boolean isNullSymbol() {
		return true;
	}

	/**
	 * E.g. "<12ε>".
	 */
	@Override
	public String toString() {
		return "<" + index + "\u03b5>";
	}
}
