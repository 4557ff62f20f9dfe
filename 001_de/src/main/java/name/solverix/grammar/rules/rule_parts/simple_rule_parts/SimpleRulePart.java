package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.List;

import name.solverix.grammar.rules.rule_parts.RulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.lexer.LexerFactory;

/**
 * Does not contain nested Or-Rule-Parts.
 */
public interface SimpleRulePart extends RulePart {
	/**
	 * Converts this rule part to simple sequences; a complex RulePart might produce several SimpleSequenceRulePart
	 */
	List<SimpleSequenceRulePart> convertToSimpleSequences(NonTerminalSymbol symbol, LexerFactory lexerFactory);
}
