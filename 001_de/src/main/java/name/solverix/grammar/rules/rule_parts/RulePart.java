package name.solverix.grammar.rules.rule_parts;

import name.obtalix.PrettyPrintable;
import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.rules.OutlineLevel;
import name.solverix.grammar.rules.RulePartOutlineResult;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * The right side of an EBNF rule, or a part of it.
 */
public interface RulePart extends PrettyPrintable {

	/**
	 * True if the part has to be outlined before it can become flat rules.
	 */
	boolean isComplexExpression();

	/**
	 * Returns a simple part that stands for this one. At the top level that is a simple
	 * alternative, option, sequence or basic part; nested in a sequence or an alternative, only a
	 * sequence or a basic part, so the rest moves into rules of new symbols.
	 */
	RulePartOutlineResult outlineComplexRules(OutlineLevel level, EbnfGrammar grammar, TreeBuilder treeBuilder);

	/**
	 * True if the part matches tokens through the lexer rather than through grammar symbols.
	 */
	boolean usesLexerTokenRulePart();
}
