package name.solverix.parser.earley;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Arrays;

import name.solverix.grammar.EcnfGrammar;
import name.solverix.grammar.rules.EcnfRule;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.PatternTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.grammar.symbols.TerminalSymbol;
import name.solverix.lexer.CharacterLexerFactory;
import name.solverix.lexer.LexerTokenStream;
import name.solverix.parser.ParseResult.Status;

import org.junit.Test;

/**
 * Changes of a grammar reach the parser that runs on it.
 */
public class NihilistNormalGrammarTest {

	private static Status parse(final EarleyParser parser, final String text) {
		return parser.parse(new LexerTokenStream(new CharacterLexerFactory().newLexerInstance(new StringReader(text))))
				.getStatus();
	}

	@Test
	public void testAddedRulesAndStartSymbolReachRunningParser() {
		final NonTerminalSymbol S = Symbol.newNonTerminalSymbol();
		final NonTerminalSymbol D = Symbol.newNonTerminalSymbol();
		final NonTerminalSymbol E = Symbol.newNonTerminalSymbol();
		final TerminalSymbol a = new TerminalSymbol('a');
		final TerminalSymbol b = new TerminalSymbol('b');
		final TerminalSymbol y = new TerminalSymbol('y');
		final TerminalSymbol z = new TerminalSymbol('z');
		final EcnfGrammar grammar = new EcnfGrammar();
		// S : a D | b D, D : %D y; after a and after b the same state predicts D
		grammar.addRules(Arrays.asList(new EcnfRule(S, a, D), new EcnfRule(S, b, D),
				new EcnfRule(D, PatternTerminalSymbol.DIGIT_SYMBOL, y)));
		final NihilistNormalGrammar nihilistNormalGrammar = NihilistNormalGrammar.buildNihilistNormalForm(grammar);
		final EarleyParser parser = new EarleyParser(nihilistNormalGrammar, S);

		// E : %D z joins that state only after a, so the state is cloned with its %D transition,
		// which then gains the new rule
		nihilistNormalGrammar.addRules(Arrays.asList(new EcnfRule(S, a, E),
				new EcnfRule(E, PatternTerminalSymbol.DIGIT_SYMBOL, z)));
		assertEquals(Status.ACCEPTED, parse(parser, "a5y"));
		assertEquals(Status.ACCEPTED, parse(parser, "a5z"));
		assertEquals(Status.ACCEPTED, parse(parser, "b5y"));
		assertEquals(Status.REJECTED, parse(parser, "b5z"));

		nihilistNormalGrammar.setStartSymbol(D);
		assertEquals(Status.ACCEPTED, parse(parser, "5y"));
		assertEquals(Status.REJECTED, parse(parser, "a5y"));
	}
}
