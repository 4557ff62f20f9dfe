package name.solverix.grammar.rules.rule_parts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.rules.EbnfRule;
import name.solverix.grammar.rules.OutlineLevel;
import name.solverix.grammar.rules.RulePartOutlineResult;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleOrRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleSequenceRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SymbolRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.tokens.CollectionElementToken;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * A part repeated at least once, e.g. ⁅ x ⁆.
 */
public class AtLeastOneRulePart extends AbstractRulePart {

	protected RulePart rulePart;
	/**
	 * If true, optional whitespace may stand between two elements.
	 */
	protected final boolean whiteSpacesInSequences;

	public AtLeastOneRulePart(final RulePart rulePart, final boolean whiteSpacesInSequences) {
		this.rulePart = rulePart;
		this.whiteSpacesInSequences = whiteSpacesInSequences;
	}

	/**
	 * On every level the repetition moves into new symbols: C : C E | E, with the element E : x,
	 * whose tree root is a CollectionElementToken. With whitespace, C : C F is added, with the
	 * element F : W x; so the whitespace belongs to an element and the elements stay the only
	 * children of a repetition.
	 */
	@Override
	public RulePartOutlineResult outlineComplexRules(final OutlineLevel level, final EbnfGrammar grammar,
			final TreeBuilder treeBuilder) {
		final Set<EbnfRule> newRules = new LinkedHashSet<>();
		final NonTerminalSymbol symbol = Symbol.newNonTerminalSymbol();
		final SymbolRulePart repetition = new SymbolRulePart(symbol);
		final SimpleRulePart element = (SimpleRulePart) outlineToNewSymbol(rulePart, new CollectionElementToken(),
				treeBuilder, newRules).getRulePart();
		final List<SimpleRulePart> alternatives = new ArrayList<>();
		alternatives.add(new SimpleSequenceRulePart(repetition, element));
		alternatives.add(element);
		if (whiteSpacesInSequences) {
			final RulePart spacedRulePart = new SequenceRulePart(
					Arrays.asList(whitespace(EbnfGrammar.WHITESPACE_RULE, newRules), rulePart), false);
			alternatives.add(new SimpleSequenceRulePart(repetition, (SimpleRulePart) outlineToNewSymbol(
					spacedRulePart, new CollectionElementToken(), treeBuilder, newRules).getRulePart()));
		}
		newRules.add(new EbnfRule(symbol, new SimpleOrRulePart(alternatives)));
		return new RulePartOutlineResult(repetition, newRules);
	}

	@Override
	public String toString() {
		return "⁅" + rulePart + "⁆";
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		return rulePart.usesLexerTokenRulePart();
	}
}
