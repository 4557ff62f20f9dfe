package name.solverix.grammar.rules.rule_parts;

import java.util.LinkedHashSet;
import java.util.Set;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.rules.EbnfRule;
import name.solverix.grammar.rules.OutlineLevel;
import name.solverix.grammar.rules.RulePartOutlineResult;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleZeroOrMoreRulePart;
import name.solverix.lexer.tokens.CollectionElementToken;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * A part repeated zero or more times, e.g. { x }.
 */
public class ZeroOrMoreRulePart extends AbstractRulePart {

	protected RulePart rulePart;
	/**
	 * If true, optional whitespace may stand between two elements.
	 */
	protected final boolean whiteSpacesInSequences;

	public ZeroOrMoreRulePart(final RulePart rulePart, final boolean whiteSpacesInSequences) {
		this.rulePart = rulePart;
		this.whiteSpacesInSequences = whiteSpacesInSequences;
	}

	public ZeroOrMoreRulePart(final RulePart rulePart) {
		this(rulePart, false);
	}

	/**
	 * On every level the repetition moves into new symbols: R : R E | (empty), with the element
	 * E : x, whose tree root is a CollectionElementToken. With whitespace it is [ ⁅x⁆ ].
	 */
	@Override
	public RulePartOutlineResult outlineComplexRules(final OutlineLevel level, final EbnfGrammar grammar,
			final TreeBuilder treeBuilder) {
		if (whiteSpacesInSequences) {
			return new OptionalRulePart(new AtLeastOneRulePart(rulePart, true)).outlineComplexRules(level, grammar,
					treeBuilder);
		}
		final Set<EbnfRule> newRules = new LinkedHashSet<>();
		final RulePart element = outlineToNewSymbol(rulePart, new CollectionElementToken(), treeBuilder, newRules)
				.getRulePart();
		return outlineToNewSymbol(new SimpleZeroOrMoreRulePart((SimpleRulePart) element), null, treeBuilder,
				newRules);
	}

	@Override
	public String toString() {
		return "{" + rulePart + "}";
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		return rulePart.usesLexerTokenRulePart();
	}
}
