/*
 * Turns an optional part into simple parts. At the nested level the whole option moves into the
 * rule of a new symbol. At the top level its inner part is outlined and wrapped in
 * SimpleOptionalRulePart.
 */
package name.solverix.grammar.rules.rule_parts;

import java.util.LinkedHashSet;
import java.util.Set;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.rules.EbnfRule;
import name.solverix.grammar.rules.OutlineLevel;
import name.solverix.grammar.rules.RulePartOutlineResult;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleOptionalRulePart;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * A part that may be left out.
 */
public class OptionalRulePart extends AbstractRulePart {

	protected RulePart rulePart;

	public OptionalRulePart(final RulePart rulePart) {
		this.rulePart = rulePart;
	}

	/**
	 * Nested, the option moves into the rule of a new symbol.
	 */
	@Override
	public RulePartOutlineResult outlineComplexRules(final OutlineLevel level, final EbnfGrammar grammar,
			final TreeBuilder treeBuilder) {
		final Set<EbnfRule> newRules = new LinkedHashSet<>();
		if (level == OutlineLevel.NESTED_LEVEL) {
			// `this` is passed, so the new symbol's rule keeps the option itself. When that rule
			// is converted later, the option stands at the top level and takes the branch below.
			return outlineToNewSymbol(this, null, treeBuilder, newRules);
		}
		// The inner part is outlined at the nested level, so it becomes a simple part, and any
		// rules it needs are added to newRules.
		return new RulePartOutlineResult(
				new SimpleOptionalRulePart(outlineNested(rulePart, grammar, treeBuilder, newRules)), newRules);
	}

	@Override
	public String toString() {
		return "[" + rulePart + "]";
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		return rulePart.usesLexerTokenRulePart();
	}
}
