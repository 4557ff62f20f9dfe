/*
 * Optional wrapper around one simple rule part that expands into two alternatives: the wrapped
 * part, or nothing.
 */
package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.ArrayList;
import java.util.List;

import name.solverix.grammar.rules.rule_parts.OptionalRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.lexer.LexerFactory;

/**
 * A Rule part which makes an arbitrary rule part optional. Corresponds to the brackets in EBNF
 */
public class SimpleOptionalRulePart extends OptionalRulePart implements SimpleRulePart {

	public SimpleOptionalRulePart(final SimpleRulePart simpleRulePart) {
		super(simpleRulePart);
	}

	@Override
	public List<SimpleSequenceRulePart> convertToSimpleSequences(final NonTerminalSymbol symbol,
			final LexerFactory lexerFactory) {
		// For [x] the result is the two sequences "x" and an empty sequence, in that order. The
		// cast fails with ClassCastException if the wrapped part is not a SimpleRulePart.
		final List<SimpleSequenceRulePart> result = new ArrayList<>(4);
		result.add(new SimpleSequenceRulePart((SimpleRulePart) rulePart));
		result.add(new SimpleSequenceRulePart());
		return result;
	}

}
