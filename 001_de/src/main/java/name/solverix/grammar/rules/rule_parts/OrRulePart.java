/*
 * Alternatives between rule parts. At the nested level, outlining moves the whole choice into the
 * rule of a new symbol. At the top level each alternative is outlined on its own at the nested
 * level, and the results form a SimpleOrRulePart.
 */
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
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * Alternative parts.
 */
public class OrRulePart extends AbstractRulePart {

	protected List<RulePart> ruleParts;

	public OrRulePart(final List<RulePart> ruleParts) {
		// The list is copied, so later changes to the caller's list do not change this part.
		this.ruleParts = new ArrayList<>(ruleParts);
	}

	public OrRulePart(final RulePart... ruleParts) {
		this(Arrays.asList(ruleParts));
	}

	/**
	 * Nested, the alternatives move into the rule of a new symbol.
	 */
	@Override
	public RulePartOutlineResult outlineComplexRules(final OutlineLevel level, final EbnfGrammar grammar,
			final TreeBuilder treeBuilder) {
		final Set<EbnfRule> newRules = new LinkedHashSet<>();
		if (level == OutlineLevel.NESTED_LEVEL) {
			// The new rule's right side is this OrRulePart. Converting that rule later outlines it
			// at the top level, so a choice never stays inside a sequence.
			return outlineToNewSymbol(this, null, treeBuilder, newRules);
		}
		final List<SimpleRulePart> simpleRuleParts = new ArrayList<>();
		// Each alternative becomes a sequence or a basic part. The new rules of all alternatives
		// are gathered in one LinkedHashSet, which keeps the order in which they were added.
		for (final RulePart rulePart : ruleParts) {
			simpleRuleParts.add(outlineNested(rulePart, grammar, treeBuilder, newRules));
		}
		return new RulePartOutlineResult(new SimpleOrRulePart(simpleRuleParts), newRules);
	}

	/**
	 * E.g. "(a | b)".
	 */
	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder("(");
		for (final RulePart rulePart : ruleParts) {
			// A length above 1 means an alternative already follows "(", so " | " goes before
			// every alternative except the first; two alternatives a and b give "(a | b)", and an
			// empty list gives "()".
			result.append(result.length() > 1 ? " | " : "").append(rulePart);
		}
		return result.append(')').toString();
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		// One alternative that matches through the lexer is enough to make the whole choice count
		// as lexer-based.
		return ruleParts.stream().anyMatch(RulePart::usesLexerTokenRulePart);
	}
}
