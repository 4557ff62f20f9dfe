/*
 * Deprecated leaf rule part printed as $INTEGER that always yields the one pattern terminal
 * INTEGER_SYMBOL when a sequence is turned into symbols.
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
 * Integer
 *
 * @deprecated
 */
@Deprecated
public class IntegerTokenRulePart extends BasicRulePart {

	@Override
	public String toString() {
		return "$INTEGER";
	}

	@Override
	public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory)
			throws InvalidGrammarException {
		return Collections.singletonList(PatternTerminalSymbol.INTEGER_SYMBOL);
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		// True places this part with the other lexer-token parts; TokenRulePart is the case that
		// answers false.
		return true;
	}
}
