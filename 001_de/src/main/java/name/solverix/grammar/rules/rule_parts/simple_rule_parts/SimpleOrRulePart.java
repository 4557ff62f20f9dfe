package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.ArrayList;
import java.util.List;

import name.solverix.grammar.rules.rule_parts.OrRulePart;
import name.solverix.grammar.rules.rule_parts.RulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.lexer.LexerFactory;

/**
 * A Rule part which consist of alternative (ORed) explicit parts. Equivalent to using a symbol on the left hand side
 * more than once in EBNF
 */
public class SimpleOrRulePart extends OrRulePart implements SimpleRulePart {

	/**
	 * The list is copied into an array; its order is the order of the alternatives.
	 */
	public SimpleOrRulePart(final List<SimpleRulePart> simpleRuleParts) {
		super(simpleRuleParts.toArray(new SimpleRulePart[simpleRuleParts.size()]));
	}

	public SimpleOrRulePart(final SimpleRulePart... simpleRuleParts) {
		super(simpleRuleParts);
	}

	/**
	 * Each alternative becomes its own one-part sequence, in the original order; every part must
	 * be a SimpleRulePart or the cast fails.
	 */
	@Override
	public List<SimpleSequenceRulePart> convertToSimpleSequences(final NonTerminalSymbol symbol,
			final LexerFactory lexerFactory) {
		// Sized for all alternatives plus slack, e.g. 3 parts give capacity 3 * 4 / 3 + 1 = 5.
		final List<SimpleSequenceRulePart> result = new ArrayList<>(ruleParts.size() * 4 / 3 + 1);
		for (final RulePart rulePart : ruleParts) {
			result.add(new SimpleSequenceRulePart((SimpleRulePart) rulePart));
		}
		return result;
	}

}
