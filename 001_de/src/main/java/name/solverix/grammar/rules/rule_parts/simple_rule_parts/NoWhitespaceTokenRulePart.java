/*
 * Leaf rule part printed as %W- that still reports itself as a lexer-token part but contributes no
 * symbols when a sequence is converted.
 */
package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.Collections;
import java.util.List;

import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.InvalidGrammarException;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.LexerFactory;

/** Something that is definitely NO Whitespace */
public class NoWhitespaceTokenRulePart extends BasicRulePart {

	@Override
	public String toString() {
		return "%W-";
	}

	@Override
	public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory)
			throws InvalidGrammarException {
		// The empty list means that in SimpleSequenceRulePart.toSymbolArray this part adds
		// nothing; for example, %D %W- %L becomes just DIGIT_SYMBOL, LETTER_SYMBOL.
		return Collections.emptyList();
	}

	@Override
	public boolean usesLexerTokenRulePart() {
		return true;
	}
}
