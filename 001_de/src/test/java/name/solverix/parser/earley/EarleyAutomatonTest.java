package name.solverix.parser.earley;

import java.util.Arrays;

import name.solverix.grammar.EcnfGrammar;
import name.solverix.grammar.rules.EcnfRule;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.grammar.symbols.TerminalSymbol;

import org.junit.After;
import org.junit.Before;

/**
 * Symbols and the converted grammar A : B c | A B a, B : b B | (empty), whose language is
 * b*c(b*a)*; the nullable B exercises the nihilist normal form.
 */
public abstract class EarleyAutomatonTest
{
	TerminalSymbol a;
	TerminalSymbol b;
	TerminalSymbol c;
	NonTerminalSymbol A;
	NonTerminalSymbol B;
	NihilistNormalGrammar convertedGrammar;

	@Before
	public void setUp() throws Exception
	{
		this.a = new TerminalSymbol('a');
		this.b = new TerminalSymbol('b');
		this.c = new TerminalSymbol('c');
		this.A = Symbol.newNonTerminalSymbol();
		this.B = Symbol.newNonTerminalSymbol();
		final EcnfGrammar grammar = new EcnfGrammar();
		grammar.addRules(Arrays.asList(new EcnfRule(this.A, this.B, this.c),
				new EcnfRule(this.A, this.A, this.B, this.a),
				new EcnfRule(this.B, this.b, this.B), new EcnfRule(this.B)));
		this.convertedGrammar = NihilistNormalGrammar
				.buildNihilistNormalForm(grammar);
	}

	@After
	public void tearDown() throws Exception
	{
	}
}
