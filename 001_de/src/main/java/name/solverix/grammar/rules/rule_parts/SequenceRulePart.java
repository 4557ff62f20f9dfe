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
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleSequenceRulePart;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * Parts that follow each other.
 */
public class SequenceRulePart extends AbstractRulePart {

	protected List<RulePart> ruleParts;
	/**
	 * If true, optional whitespace may stand between two neighbouring parts (not at the ends).
	 */
	protected final boolean whiteSpacesInSequences;

	public SequenceRulePart(final List<RulePart> ruleParts, final boolean whiteSpacesInSequences) {
		this.ruleParts = new ArrayList<>(ruleParts);
		this.whiteSpacesInSequences = whiteSpacesInSequences;
	}

	/**
	 * A sequence without whitespace between its parts.
	 */
	public SequenceRulePart(final RulePart... ruleParts) {
		this(Arrays.asList(ruleParts), false);
	}

	/**
	 * Replaces nested sequences by their parts.
	 */
	public void mergeSequences() {
		final List<RulePart> mergedRuleParts = new ArrayList<>();
		for (final RulePart rulePart : ruleParts) {
			if (rulePart instanceof SequenceRulePart) {
				((SequenceRulePart) rulePart).mergeSequences();
				mergedRuleParts.addAll(((SequenceRulePart) rulePart).ruleParts);
			} else {
				mergedRuleParts.add(rulePart);
			}
		}
		ruleParts = mergedRuleParts;
	}

	/**
	 * The parts are outlined at the nested level. With whitespace, the optional whitespace G of
	 * EbnfGrammar stands between two parts; the nihilist normal form keeps it only between two
	 * non-empty parts.
	 */
	@Override
	public RulePartOutlineResult outlineComplexRules(final OutlineLevel level, final EbnfGrammar grammar,
			final TreeBuilder treeBuilder) {
		final Set<EbnfRule> newRules = new LinkedHashSet<>();
		final List<SimpleRulePart> simpleRuleParts = new ArrayList<>();
		for (final RulePart rulePart : ruleParts) {
			if (whiteSpacesInSequences && !simpleRuleParts.isEmpty()) {
				simpleRuleParts.add(whitespace(EbnfGrammar.OPTIONAL_WHITESPACE_RULE, newRules));
			}
			simpleRuleParts.add(outlineNested(rulePart, grammar, treeBuilder, newRules));
		}
		return new RulePartOutlineResult(new SimpleSequenceRulePart(simpleRuleParts), newRules);
	}

	@Override
	public String toString() {
		return toString(" ");
	}

	public String toString(final String separator) {
		final StringBuilder result = new StringBuilder();
		for (final RulePart rulePart : ruleParts) {
			if (result.length() > 0) {
				result.append(separator);
			}
			result.append(rulePart);
		}
		return result.toString();
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		return ruleParts.stream().anyMatch(RulePart::usesLexerTokenRulePart);
	}
}
