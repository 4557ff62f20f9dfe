package name.solverix.grammar.symbols;

/**
 * A symbol that tokens carry. The character lexer uses the character code as index, so
 * new TerminalSymbol('a') is the symbol of every token "a".
 */
public class TerminalSymbol extends Symbol {

	public TerminalSymbol(final int index) {
		super(index);
	}

	@Override
	public boolean isTerminalSymbol() {
		return true;
	}

	/**
	 * The character of the index in quotes, e.g. 'a'.
	 */
	@Override
	public String toString() {
		return "'" + new String(Character.toChars(index)) + "'";
	}
}
