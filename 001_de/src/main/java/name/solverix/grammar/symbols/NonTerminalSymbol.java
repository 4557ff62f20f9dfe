package name.solverix.grammar.symbols;

/**
 * A symbol with rules; its index is unique, see {@link Symbol#newNonTerminalSymbol()}.
 */
public class NonTerminalSymbol extends Symbol {

	protected NonTerminalSymbol(final int index) {
		super(index);
	}

	@Override
	public boolean isNonTerminalSymbol() {
		return true;
	}

	/**
	 * E.g. "<12>" for index 12.
	 */
	@Override
	public String toString() {
		return "<" + index + ">";
	}
}
