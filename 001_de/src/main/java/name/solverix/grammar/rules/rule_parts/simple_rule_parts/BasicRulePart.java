/*
 * Base for leaf rule parts that turn straight into grammar symbols: each subclass supplies
 * toSymbolList, and this class fixes the structural answers. A basic part is never complex.
 * Outlining returns it unchanged with no extra rules. Conversion wraps it in a one-element
 * SimpleSequenceRulePart, whose toSymbolArray later calls toSymbolList on it.
 */
package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.Collections;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.InvalidGrammarException;
import name.solverix.grammar.rules.OutlineLevel;
import name.solverix.grammar.rules.RulePartOutlineResult;
import name.solverix.grammar.rules.rule_parts.AbstractRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.LexerFactory;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * A rule part which maps directly to a list of symbols, so it needs no further transformation.
 */
public abstract class BasicRulePart extends AbstractRulePart implements SimpleRulePart {

	@Override
	public List<SimpleSequenceRulePart> convertToSimpleSequences(final NonTerminalSymbol symbol,
			final LexerFactory lexerFactory) {
		return Collections.singletonList(new SimpleSequenceRulePart(this));
	}

	@Override
	public boolean equals(final Object object) {
		// Equality depends only on the runtime class, so any two instances of a field-less
		// subclass are equal; hashCode below matches this, and subclasses with state, such as
		// TokenRulePart, extend both.
		return object != null && getClass().equals(object.getClass());
	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}

	@Override
	public boolean isComplexExpression() {
		return false;
	}

	@Override
	public RulePartOutlineResult outlineComplexRules(final OutlineLevel level, final EbnfGrammar grammar,
			final TreeBuilder treeBuilder) {
		return new RulePartOutlineResult(this, Collections.emptySet());
	}

	/**
	 * May throw InvalidGrammarException when a part cannot be resolved against the grammar, as
	 * TokenRulePart does for an unknown name.
	 */
	public abstract List<Symbol> toSymbolList(EbnfGrammar grammar, LexerFactory lexerFactory)
			throws InvalidGrammarException;

}
