/*
 * Wraps one non-terminal symbol as a rule part. Converting it to symbols yields that very symbol,
 * with no lexing, and it prints as that symbol. Equality and hash add the symbol to whatever the
 * base part compares, so two parts are equal only when both agree.
 */
package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.Collections;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.LexerFactory;

/**
 * A given non-terminal symbol, unlike TokenRulePart, which names one.
 */
public class SymbolRulePart extends BasicRulePart {

	private final NonTerminalSymbol symbol;

	public SymbolRulePart(final NonTerminalSymbol symbol) {
		this.symbol = symbol;
	}

	@Override
	public boolean equals(final Object object) {
		return super.equals(object) && symbol.equals(((SymbolRulePart) object).symbol);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + symbol.hashCode();
	}

	@Override
	public String toString() {
		return symbol.toString();
	}

	@Override
	public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory) {
		// The grammar and lexer factory are not needed: the part already is a symbol, so the list
		// always has exactly one element.
		return Collections.singletonList(symbol);
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		// Returns false because no lexer runs, unlike a string literal part.
		return false;
	}
}
