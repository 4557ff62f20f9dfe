package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.Lexer;
import name.solverix.lexer.LexerFactory;
import name.solverix.lexer.tokens.Token;

/**
 * A literal text, e.g. "if".
 */
public class StringRulePart extends BasicRulePart {

	private final String literal;

	public StringRulePart(final String literal) {
		this.literal = literal;
	}

	@Override
	public boolean equals(final Object object) {
		return super.equals(object) && literal.equals(((StringRulePart) object).literal);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + literal.hashCode();
	}

	/**
	 * The literal in double quotes, or in single quotes if it holds a double quote.
	 */
	@Override
	public String toString() {
		return literal.contains("\"") ? "'" + literal + "'" : "\"" + literal + "\"";
	}

	/**
	 * The symbols of the tokens that the lexer makes of the literal, so they equal the symbols of
	 * the same text in the parsed input.
	 */
	@Override
	public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory) {
		final Lexer lexer = lexerFactory.newLexerInstance(new StringReader(literal));
		final List<Symbol> result = new ArrayList<>();
		for (Token token = lexer.nextToken(); token != null; token = lexer.nextToken()) {
			result.add(token.getSymbol());
		}
		return result;
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		return true;
	}
}
