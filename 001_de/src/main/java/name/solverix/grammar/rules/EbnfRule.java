package name.solverix.grammar.rules;

import java.util.ArrayList;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.InvalidGrammarException;
import name.solverix.grammar.rules.rule_parts.RulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleSequenceRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.lexer.LexerFactory;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * A rule with a rule part as right side.
 */
public class EbnfRule {

	private final NonTerminalSymbol leftSymbol;
	private final RulePart rulePart;

	public EbnfRule(final NonTerminalSymbol leftSymbol, final RulePart rulePart) {
		this.leftSymbol = leftSymbol;
		this.rulePart = rulePart;
	}

	/**
	 * Converts this rule into flat rules. A part that is not simple yet is outlined first: its
	 * nested alternatives, options, repetitions and labels move into rules of new symbols, which
	 * are converted as well; labels and repetition elements get their tree tokens there. The
	 * simple part then gives one flat rule per alternative.
	 */
	public List<EcnfRule> convertToEcnf(final EbnfGrammar grammar, final LexerFactory lexerFactory,
			final TreeBuilder treeBuilder) throws InvalidGrammarException {
		final List<EcnfRule> result = new ArrayList<>();
		RulePart simpleRulePart = rulePart;
		if (!(rulePart instanceof SimpleRulePart)) {
			final RulePartOutlineResult outlineResult = rulePart.outlineComplexRules(OutlineLevel.TOP_LEVEL,
					grammar, treeBuilder);
			for (final EbnfRule newRule : outlineResult.getNewRules()) {
				result.addAll(newRule.convertToEcnf(grammar, lexerFactory, treeBuilder));
			}
			simpleRulePart = outlineResult.getRulePart();
		}
		for (final SimpleSequenceRulePart sequence : ((SimpleRulePart) simpleRulePart)
				.convertToSimpleSequences(leftSymbol, lexerFactory)) {
			result.add(new EcnfRule(leftSymbol, sequence.toSymbolArray(grammar, lexerFactory)));
		}
		return result;
	}

	public NonTerminalSymbol getLeftSymbol() {
		return leftSymbol;
	}

	public RulePart getRulePart() {
		return rulePart;
	}

	@Override
	public String toString() {
		return leftSymbol + " : " + rulePart;
	}
}
