/*
 * Deprecated leaf rule part printed as $ID that maps to the single pattern terminal ID_SYMBOL,
 * regardless of the grammar and lexer factory it receives.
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
 * See {@link PatternTerminalSymbol#ID_SYMBOL}
 *
 * @deprecated
 */
@Deprecated
public class GenericTokenRulePart extends BasicRulePart {

	@Override
	public String toString() {
		return "$ID";
	}

	@Override
	public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory)
			throws InvalidGrammarException {
		return Collections.singletonList(PatternTerminalSymbol.ID_SYMBOL);
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		// True records that this part relies on a lexer token pattern rather than on a nonterminal
		// looked up in the grammar.
		return true;
	}
}
