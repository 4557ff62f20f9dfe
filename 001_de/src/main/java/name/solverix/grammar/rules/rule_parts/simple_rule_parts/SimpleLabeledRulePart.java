/*
 * Wraps a simple rule part together with a label and, on conversion, yields one sequence
 * containing only the wrapped part.
 */
package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.Collections;
import java.util.List;

import name.solverix.grammar.rules.rule_parts.LabeledRulePart;
import name.solverix.grammar.rules.rule_parts.RulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.lexer.LexerFactory;

/**
 * A Labeled Rule part wrapping a simple rule part, converted to a single Simple-Sequence.
 */
public class SimpleLabeledRulePart extends LabeledRulePart implements SimpleRulePart {

	public SimpleLabeledRulePart(final RulePart rulePart, final String label) {
		super(rulePart, label);
	}

	@Override
	public List<SimpleSequenceRulePart> convertToSimpleSequences(final NonTerminalSymbol symbol,
			final LexerFactory lexerFactory) {
		// The cast requires the wrapped part to be a SimpleRulePart, or it throws
		// ClassCastException; the label is not carried into the produced sequence.
		return Collections.singletonList(new SimpleSequenceRulePart((SimpleRulePart) rulePart));
	}

}
