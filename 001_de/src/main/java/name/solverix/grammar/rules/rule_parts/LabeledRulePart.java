package name.solverix.grammar.rules.rule_parts;

import java.util.LinkedHashSet;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.rules.OutlineLevel;
import name.solverix.grammar.rules.RulePartOutlineResult;
import name.solverix.lexer.tokens.LabelToken;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * A part with a label, e.g. &lt;sum&gt;:left.
 */
public class LabeledRulePart extends AbstractRulePart {

	protected RulePart rulePart;
	protected final String label;

	public LabeledRulePart(final RulePart rulePart, final String label) {
		this.rulePart = rulePart;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * On every level the part moves into the rule of a new symbol whose tree root is a
	 * LabelToken.
	 */
	@Override
	public RulePartOutlineResult outlineComplexRules(final OutlineLevel level, final EbnfGrammar grammar,
			final TreeBuilder treeBuilder) {
		return outlineToNewSymbol(rulePart, new LabelToken(label), treeBuilder, new LinkedHashSet<>());
	}

	/**
	 * E.g. "<sum>:left", or "(a b):pair" for a sequence.
	 */
	@Override
	public String toString() {
		return (rulePart instanceof SequenceRulePart ? "(" + rulePart + ")" : rulePart.toString()) + ":" + label;
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		return rulePart.usesLexerTokenRulePart();
	}
}
