package name.solverix.grammar.symbols;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A symbol of a grammar. Symbols are used as map keys, so subclasses define equality.
 */
public abstract class Symbol {

	/**
	 * Next index for a new non-terminal symbol; indices are never reused.
	 */
	private static final AtomicInteger nextNonTerminalIndex = new AtomicInteger(1);

	/**
	 * Creates a non-terminal symbol with an index no other non-terminal symbol has.
	 */
	public static NonTerminalSymbol newNonTerminalSymbol() {
		return new NonTerminalSymbol(nextNonTerminalIndex.getAndIncrement());
	}

	protected final int index;

	protected Symbol(final int index) {
		this.index = index;
	}

	/**
	 * Same class and same index.
	 */
	@Override
	public boolean equals(final Object object) {
		return object != null && getClass() == object.getClass() && index == ((Symbol) object).index;
	}

	public int getIndex() {
		return index;
	}

	@Override
	public int hashCode() {
		return index;
	}

	public boolean isNonTerminalSymbol() {
		return false;
	}

	/**
	 * True for a symbol that derives only the empty word.
	 */
	public boolean isNullSymbol() {
		return false;
	}

	public boolean isTerminalSymbol() {
		return false;
	}
}
