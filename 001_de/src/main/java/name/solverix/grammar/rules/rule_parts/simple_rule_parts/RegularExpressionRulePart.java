/*
 * Keeps the text of a regular expression and turns it into a single PatternTerminalSymbol with
 * that text. Because it is matched through the lexer, it always reports that it uses a lexer token
 * part.
 */
package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.Collections;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.symbols.PatternTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.LexerFactory;

/**
 * A token matching a regular expression, e.g. %[1-9] with the expression "[1-9]".
 */
public class RegularExpressionRulePart extends BasicRulePart {

	private final String regularExpression;

	public RegularExpressionRulePart(final String regularExpression) {
		this.regularExpression = regularExpression;
	}

	@Override
	public boolean equals(final Object object) {
		// Because of &&, the cast runs only when super.equals has returned true.
		return super.equals(object)
				&& regularExpression.equals(((RegularExpressionRulePart) object).regularExpression);
	}

	@Override
	public int hashCode() {
		// Combines the base hash with the expression's hash, using the same fields as equals.
		return 31 * super.hashCode() + regularExpression.hashCode();
	}

	@Override
	public String toString() {
		// The stored text includes its brackets, so "[1-9]" prints as "%[1-9]".
		return "%" + regularExpression;
	}

	@Override
	public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory) {
		// grammar and lexerFactory are not used; the list holds only the pattern symbol.
		return Collections.singletonList(new PatternTerminalSymbol(regularExpression));
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		return true;
	}
}
