package name.solverix.parser.earley;

import name.solverix.grammar.rules.EcnfRule;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;

/**
 * A rule with a pointer (•) into its right side; equal by rule and pointer position.
 */
public class PointerRule {

	private final EcnfRule rule;
	private final int pointerPosition;

	/**
	 * The pointer stands before the first right symbol.
	 */
	public PointerRule(final EcnfRule rule) {
		this(rule, 0);
	}

	private PointerRule(final EcnfRule rule, final int pointerPosition) {
		this.rule = rule;
		this.pointerPosition = pointerPosition;
	}

	/**
	 * A new pointer rule with the pointer one symbol further right.
	 */
	public PointerRule cloneAndAdvancePointer() {
		return new PointerRule(rule, pointerPosition + 1);
	}

	@Override
	public boolean equals(final Object object) {
		if (!(object instanceof PointerRule)) {
			return false;
		}
		final PointerRule other = (PointerRule) object;
		return pointerPosition == other.pointerPosition && rule.equals(other.rule);
	}

	/**
	 * The symbol right of the pointer, or null if the rule is completed.
	 */
	public Symbol getActiveSymbol() {
		return isCompleted() ? null : rule.getRightSymbols()[pointerPosition];
	}

	public NonTerminalSymbol getLeftSymbol() {
		return rule.getLeftSymbol();
	}

	public EcnfRule getRule() {
		return rule;
	}

	@Override
	public int hashCode() {
		return 31 * rule.hashCode() + pointerPosition;
	}

	/**
	 * True if the pointer stands at the right end.
	 */
	public boolean isCompleted() {
		return pointerPosition == rule.getRightSymbols().length;
	}

	/**
	 * E.g. "<3> -> <4> • 'c'".
	 */
	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder().append(rule.getLeftSymbol()).append(" ->");
		final Symbol[] rightSymbols = rule.getRightSymbols();
		for (int i = 0; i <= rightSymbols.length; i++) {
			result.append(i == pointerPosition ? " •" : "");
			result.append(i < rightSymbols.length ? " " + rightSymbols[i] : "");
		}
		return result.toString();
	}
}
