package name.solverix.grammar.rules.rule_parts;

import java.util.Set;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

import name.obtalix.Strings;
import name.obtalix.debug.Validator;
import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.reader.EbnfGrammarLexer;
import name.solverix.grammar.reader.EbnfGrammarParser;
import name.solverix.grammar.rules.EbnfRule;
import name.solverix.grammar.rules.OutlineLevel;
import name.solverix.grammar.rules.RulePartOutlineResult;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SymbolRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.tokens.Token;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * Base of all rule parts: printing, and the steps that outlining shares.
 */
public abstract class AbstractRulePart implements RulePart {

	/**
	 * Reads a rule part written in EBNF, e.g. "&lt;sum&gt;:left '+' &lt;sum&gt;:right | %D". An
	 * invalid text throws IllegalArgumentException.
	 */
	public static RulePart parseChecked(final String ruleString, final boolean insertWhitespacesByDefault) {
		final EbnfGrammarParser parser = new EbnfGrammarParser(
				new CommonTokenStream(new EbnfGrammarLexer(new ANTLRStringStream(ruleString))),
				insertWhitespacesByDefault);
		try {
			return parser.singleRulePart();
		} catch (final RecognitionException exception) {
			throw new IllegalArgumentException(Validator.errorMessage("Invalid rule part ##0: ##1", ruleString,
					parser.getErrorMessage(exception, parser.getTokenNames())), exception);
		}
	}

	/**
	 * Outlines the part at the nested level and collects its new rules.
	 */
	protected static SimpleRulePart outlineNested(final RulePart rulePart, final EbnfGrammar grammar,
			final TreeBuilder treeBuilder, final Set<EbnfRule> newRules) {
		final RulePartOutlineResult result = rulePart.outlineComplexRules(OutlineLevel.NESTED_LEVEL, grammar,
				treeBuilder);
		newRules.addAll(result.getNewRules());
		return (SimpleRulePart) result.getRulePart();
	}

	/**
	 * Moves the part into the rule of a new symbol, which stands in its place; a given token
	 * becomes the tree root of the symbol.
	 */
	protected static RulePartOutlineResult outlineToNewSymbol(final RulePart rulePart, final Token token,
			final TreeBuilder treeBuilder, final Set<EbnfRule> newRules) {
		final NonTerminalSymbol symbol = Symbol.newNonTerminalSymbol();
		if (token != null) {
			treeBuilder.setTokenForNonTerminalSymbol(symbol, token);
		}
		newRules.add(new EbnfRule(symbol, rulePart));
		return new RulePartOutlineResult(new SymbolRulePart(symbol), newRules);
	}

	/**
	 * The part for the left symbol of a whitespace rule of EbnfGrammar; the rules join the new
	 * rules.
	 */
	protected static SymbolRulePart whitespace(final EbnfRule whitespaceRule, final Set<EbnfRule> newRules) {
		newRules.add(EbnfGrammar.WHITESPACE_RULE);
		newRules.add(whitespaceRule);
		return new SymbolRulePart(whitespaceRule.getLeftSymbol());
	}

	@Override
	public boolean isComplexExpression() {
		return true;
	}

	@Override
	public String prettyPrint() {
		return toString();
	}

	@Override
	public String prettyPrint(final int numberOfTabs) {
		return Strings.getTabs(numberOfTabs) + toString();
	}
}
