/*
 * A flat sequence of simple rule parts, the end form that other simple parts convert into.
 * Conversion and outlining both return the sequence itself. toSymbolArray is the step that turns
 * it into grammar symbols: it checks its arguments, runs mergeSequences, then asks each part, as a
 * BasicRulePart, for its symbols and joins them in order.
 */
package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.Collections;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.InvalidGrammarException;
import name.solverix.grammar.rules.OutlineLevel;
import name.solverix.grammar.rules.RulePartOutlineResult;
import name.solverix.grammar.rules.rule_parts.RulePart;
import name.solverix.grammar.rules.rule_parts.SequenceRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.LexerFactory;
import name.solverix.parse_tree.tree_builder.TreeBuilder;
import name.obtalix.data_structures.ArrayList;

public class SimpleSequenceRulePart extends SequenceRulePart implements SimpleRulePart {

	public SimpleSequenceRulePart(final List<SimpleRulePart> simpleRuleParts) {
		super(simpleRuleParts.toArray(new SimpleRulePart[simpleRuleParts.size()]));
	}

	public SimpleSequenceRulePart(final SimpleRulePart... simpleRuleParts) {
		super(simpleRuleParts);
	}

	@Override
	public List<SimpleSequenceRulePart> convertToSimpleSequences(final NonTerminalSymbol symbol,
			final LexerFactory lexerFactory) {
		// Already in final form, so conversion is the identity and the symbol and lexer factory
		// are unused.
		return Collections.singletonList(this);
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

	@Override
	public String toString() {
		// Parts are printed separated by single spaces, e.g. "<expr> %W %D".
		return super.toString(" ");
	}

	public Symbol[] toSymbolArray(final EbnfGrammar grammar, final LexerFactory lexerFactory)
			throws InvalidGrammarException {
		// Both arguments are rejected up front with IllegalArgumentException, because
		// TokenRulePart looks names up in the grammar during the loop.
		if (grammar == null) {
			throw new IllegalArgumentException("Grammar is null.");
		}
		if (lexerFactory == null) {
			throw new IllegalArgumentException("Lexer Factory is null.");
		}

		// Must run before the loop so that the part list it leaves behind is the one converted.
		mergeSequences();

		final List<Symbol> symbolList = new ArrayList<>();

		for (final RulePart rulePart : ruleParts) {
			// With assertions disabled, a part that is not a BasicRulePart fails at the cast
			// instead, with ClassCastException.
			assert rulePart instanceof BasicRulePart;
			final BasicRulePart basicRulePart = (BasicRulePart) rulePart;
			// Symbols are appended in part order, and a part may add several or none; e.g. <expr>
			// %W %W- %D gives the nonterminal for expr, WHITESPACE_SYMBOL, DIGIT_SYMBOL.
			symbolList.addAll(basicRulePart.toSymbolList(grammar, lexerFactory));
		}

		// An empty sequence, such as the empty alternative made by SimpleOptionalRulePart, yields
		// an empty array.
		return symbolList.toArray(new Symbol[symbolList.size()]);
	}

}
