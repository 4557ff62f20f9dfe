/*
 * Leaf rule part printed as %L for one letter; it always contributes the single pattern terminal
 * LETTER_SYMBOL and never consults the grammar.
 */
package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.Collections;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.InvalidGrammarException;
import name.solverix.grammar.symbols.PatternTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.LexerFactory;

/**
 * A single letter
 */
public class LetterTokenRulePart extends BasicRulePart {

	@Override
	public String toString() {
		return "%L";
	}

	@Override
	public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory)
			throws InvalidGrammarException {
		return Collections.singletonList(PatternTerminalSymbol.LETTER_SYMBOL);
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		// True marks a lexer-token part, as opposed to TokenRulePart, which resolves a nonterminal
		// by name.
		return true;
	}
}
