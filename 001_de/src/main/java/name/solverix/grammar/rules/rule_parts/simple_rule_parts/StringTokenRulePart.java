package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.Collections;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.InvalidGrammarException;
import name.solverix.grammar.symbols.PatternTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.LexerFactory;

/**
 * A single String token
 *
 * @deprecated
 */
@Deprecated
public class StringTokenRulePart extends BasicRulePart {

	@Override
	public String toString() {
		return "$STRING";
	}

	@Override
	public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory)
			throws InvalidGrammarException {
		return Collections.singletonList(PatternTerminalSymbol.STRING_SYMBOL);
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		return true;
	}
}
