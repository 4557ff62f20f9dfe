/*
 * Checks that an EarleyParser built from the grammar and start symbol inherited from
 * EarleyAutomatonTest accepts or rejects given token sequences. setUp wraps the terminal symbols
 * a, b and c in tokens and builds a fresh parser; each test then feeds one SimpleTokenStream to
 * parse and compares only the returned Status, never the parse trees.
 */
package name.solverix.parser.earley;

import static org.junit.Assert.assertEquals;

import name.solverix.lexer.SimpleTokenStream;
import name.solverix.lexer.tokens.SimpleToken;
import name.solverix.parser.ParseResult.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EarleyParserTest extends EarleyAutomatonTest
{
	/**
	 * Rebuilt by setUp before every test, so the parser's per-instance cache of null derivations
	 * never carries over between tests.
	 */
	EarleyParser parser;

	/**
	 * Each token pairs a terminal symbol with text equal to its name; the text only matters for
	 * pattern terminals, which match against the token string.
	 */
	SimpleToken Ta;
	SimpleToken Tb;
	SimpleToken Tc;

	@Override
	@Before
	public void setUp() throws Exception
	{
		// The symbols, grammar and start symbol used below are inherited fields, so the superclass
		// setUp must run first.
		super.setUp();
		this.Ta = new SimpleToken(this.a, "a");
		this.Tb = new SimpleToken(this.b, "b");
		this.Tc = new SimpleToken(this.c, "c");
		// This constructor builds the Earley automaton from the grammar with A as the start symbol
		// and uses the default SimpleTreeBuilder.
		this.parser = new EarleyParser(this.convertedGrammar, this.A);
	}

	/**
	 * Overrides the superclass tearDown with an empty body, so no inherited cleanup runs after
	 * these tests.
	 */
	@Override
	@After
	public void tearDown() throws Exception
	{
	}

	// 2-length acceptance
	@Test
	public void testParse01()
	{
		// Each test creates its own stream because parse reads the tokens off it while building
		// the chart.
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tb,
				this.Tc);
		assertEquals(Status.ACCEPTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// 1-length acceptance
	@Test
	public void testParse02()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tc);
		assertEquals(Status.ACCEPTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// norm acceptance
	@Test
	public void testParse03()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tb,
				this.Tb, this.Tb, this.Tb, this.Tb, this.Tc);
		assertEquals(Status.ACCEPTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// norm acceptance
	@Test
	public void testParse04()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tc,
				this.Ta);
		assertEquals(Status.ACCEPTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// norm acceptance
	@Test
	public void testParse05()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tc,
				this.Tb, this.Ta);
		assertEquals(Status.ACCEPTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// norm acceptance
	@Test
	public void testParse06()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tc,
				this.Tb, this.Tb, this.Ta);
		assertEquals(Status.ACCEPTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// norm acceptance
	@Test
	public void testParse07()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tc,
				this.Tb, this.Tb, this.Ta, this.Tb, this.Ta);
		assertEquals(Status.ACCEPTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// norm acceptance
	@Test
	public void testParse08()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tb,
				this.Tb, this.Tc, this.Tb, this.Tb, this.Ta, this.Tb, this.Ta);
		assertEquals(Status.ACCEPTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// 2-length rejection
	@Test
	public void testParse09()
	{
		// REJECTED means the final Earley set holds no completed item for the start symbol; a
		// ParseException would give ERROR instead.
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Ta,
				this.Tb);
		assertEquals(Status.REJECTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// 2-length rejection
	@Test
	public void testParse10()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Ta,
				this.Tc);
		assertEquals(Status.REJECTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// norm rejection
	@Test
	public void testParse11()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tb,
				this.Tb, this.Tc, this.Tb, this.Tb, this.Ta, this.Tb);
		assertEquals(Status.REJECTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// norm rejection
	@Test
	public void testParse12()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tb,
				this.Tb, this.Tc, this.Tb, this.Tb, this.Ta, this.Tc, this.Tb,
				this.Ta);
		assertEquals(Status.REJECTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// 1-length rejection
	@Test
	public void testParse13()
	{
		// Even a single token can be rejected: here no derivation of the start symbol spans just
		// this one token.
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Tb);
		assertEquals(Status.REJECTED, this.parser.parse(tokenStream)
				.getStatus());
	}

	// 1-length rejection
	@Test
	public void testParse14()
	{
		final SimpleTokenStream tokenStream = new SimpleTokenStream(this.Ta);
		assertEquals(Status.REJECTED, this.parser.parse(tokenStream)
				.getStatus());
	}

}
