/*
 * Leaf rule part printed as %D for a single digit; it ignores both arguments and always
 * contributes exactly one symbol, DIGIT_SYMBOL, to a sequence's symbol array.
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
 * A single digit
 * <p>
 * Is translated to PatternTerminalSymbol.DIGIT_SYMBOL
 */
public class DigitTokenRulePart extends BasicRulePart {

    @Override
    public String toString() {
        return "%D";
    }

    @Override
    public List<Symbol> toSymbolList(final EbnfGrammar grammar, final LexerFactory lexerFactory)
            throws InvalidGrammarException {
        return Collections.singletonList(PatternTerminalSymbol.DIGIT_SYMBOL);
    }

    @Override
    public boolean usesLexerTokenRulePart() {
        // True puts this part among the lexer-token parts; only TokenRulePart in this package
        // answers false.
        return true;
    }

}
