/*
 * Holds a flat rule whose right side is an array of symbols, and compares and hashes rules by
 * their content.
 */
package name.solverix.grammar.rules;

import java.util.Arrays;

import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;

/**
 * A flat rule: a left symbol and a sequence of symbols, which may be empty. Equal by content.
 */
public class EcnfRule {

	private final NonTerminalSymbol leftSymbol;
	private final Symbol[] rightSymbols;

	public EcnfRule(final NonTerminalSymbol leftSymbol, final Symbol... rightSymbols) {
		this.leftSymbol = leftSymbol;
		// The array is stored as it was passed in, and getRightSymbols returns that same array.
		this.rightSymbols = rightSymbols;
	}

	@Override
	public boolean equals(final Object object) {
		if (!(object instanceof EcnfRule)) {
			return false;
		}
		final EcnfRule other = (EcnfRule) object;
		// The arrays are compared element by element, so two separately built rules with the same
		// symbols are equal.
		return leftSymbol.equals(other.leftSymbol) && Arrays.equals(rightSymbols, other.rightSymbols);
	}

	public NonTerminalSymbol getLeftSymbol() {
		return leftSymbol;
	}

	public Symbol[] getRightSymbols() {
		return rightSymbols;
	}

	@Override
	public int hashCode() {
		// This uses the same two fields as equals, so equal rules always have equal hash codes.
		return 31 * leftSymbol.hashCode() + Arrays.hashCode(rightSymbols);
	}

	/**
	 * E.g. "<3> -> <4> 'c'".
	 */
	@Override
	public String toString() {
		// With no right symbols, only "<3> ->" is printed.
		final StringBuilder result = new StringBuilder().append(leftSymbol).append(" ->");
		for (final Symbol symbol : rightSymbols) {
			result.append(' ').append(symbol);
		}
		return result.toString();
	}
}
