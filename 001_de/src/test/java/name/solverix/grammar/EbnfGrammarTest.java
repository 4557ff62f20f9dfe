/*
 * Reads EBNF rule text into a grammar, converts it to ECNF and then to nihilist normal form, and
 * builds an Earley parser for the start symbol. Character-lexed text is parsed, and the tests
 * compare the printed parse trees or the result status. The same lexer factory and tree builder go
 * to the conversion and to the parser and lexing, so each parser is built with the pair that its
 * grammar was converted with. The parse helper runs this pipeline for a one-rule grammar read with
 * AbstractRulePart.parseChecked instead of calling the ANTLR lexer and parser directly.
 */
package name.solverix.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import name.solverix.grammar.reader.EbnfGrammarLexer;
import name.solverix.grammar.reader.EbnfGrammarParser;
import name.solverix.grammar.rules.EbnfRule;
import name.solverix.grammar.rules.rule_parts.AbstractRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.lexer.CharacterLexerFactory;
import name.solverix.lexer.LexerFactory;
import name.solverix.lexer.LexerTokenStream;
import name.solverix.parse_tree.tree_builder.SimpleTreeBuilder;
import name.solverix.parse_tree.tree_builder.TreeBuilder;
import name.solverix.parser.ParseResult;
import name.solverix.parser.ParseResult.Status;
import name.solverix.parser.earley.EarleyParser;
import name.solverix.parser.earley.NihilistNormalGrammar;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.junit.Test;

/**
 * A grammar written in EBNF, converted and used to parse text.
 */
public class EbnfGrammarTest {

	@Test
	public void testParseTextWithGrammarReadFromEbnf() throws Exception {
		// U+00A0 is a blank; labels, repetition elements, an option and %NWS reach the tree.
		final String sumSyntax = "<sum>:left '+'\u00a0<sum>:right | %NWS ( ['-'] \u2045 %D \u2046:digits )"
				+ " | '[' { %D [','] }:list ']'";
		final EbnfGrammar grammar = new EbnfGrammar();
		final NonTerminalSymbol sum = grammar.lookupSymbolOrCreateNewIfNotExistent("sum");
		// The ANTLR lexer and parser read the text as a single rule part, which becomes the one
		// rule for sum.
		grammar.addRule(new EbnfRule(sum, new EbnfGrammarParser(
				new CommonTokenStream(new EbnfGrammarLexer(new ANTLRStringStream(sumSyntax))), true).singleRulePart()));
		final LexerFactory lexerFactory = new CharacterLexerFactory();
		final TreeBuilder treeBuilder = new SimpleTreeBuilder();
		final EarleyParser parser = new EarleyParser(
				NihilistNormalGrammar.buildNihilistNormalForm(grammar.convertToEcnForm(lexerFactory, treeBuilder)),
				sum, treeBuilder);

		final ParseResult accepted = parser.parse(new LexerTokenStream(lexerFactory.newLexerInstance(new StringReader("12 + -3"))));
		// "12 + -3" splits at '+': left holds the digits 1 and 2, right holds '-' and the digit 3,
		// each digit as one element.
		assertEquals("[left(digits(element(1)element(2))) + right(-digits(element(3)))]",
				accepted.getParseTrees().toString());
		// whitespace only between two non-empty parts: the blank before ']' has one place
		assertEquals("[[list(element(1,)element( 2)) ]]", parser.parse(new LexerTokenStream(
				lexerFactory.newLexerInstance(new StringReader("[1, 2 ]")))).getParseTrees().toString());
		// no whitespace inside a number, none at the ends of a sequence
		assertEquals(Status.REJECTED, parser.parse(new LexerTokenStream(lexerFactory.newLexerInstance(new StringReader("1 2")))).getStatus());
		// The trailing blank ends a sequence, so the whole text is rejected.
		assertEquals(Status.REJECTED, parser.parse(new LexerTokenStream(lexerFactory.newLexerInstance(new StringReader("1 + 2 ")))).getStatus());
		// 1+2+3 groups as (1+2)+3 or 1+(2+3), hence two trees.
		final ParseResult ambiguous = parser.parse(new LexerTokenStream(lexerFactory.newLexerInstance(new StringReader("1+2+3"))));
		assertTrue(ambiguous.isAmbiguous());
		assertEquals(2, ambiguous.getParseTrees().size());
	}

	@Test
	public void testEmptyPartsInTrees() throws Exception {
		// the group after 'a' is empty in two ways; an empty group holds both its empty labels
		final String twoTrees = parse("'a' ( ['x']:p | ['y']:q )", "a").getParseTrees().toString();
		// The two trees may come in either order.
		assertTrue(twoTrees, twoTrees.equals("[ap(), aq()]") || twoTrees.equals("[aq(), ap()]"));
		// Neither option matches before 'c', so group n holds both labels empty.
		assertEquals("[n(p()q())c]", parse("( ['x']:p ['y']:q ):n 'c'", "c").getParseTrees().toString());
	}

	private static ParseResult parse(final String syntax, final String text) throws Exception {
		final EbnfGrammar grammar = new EbnfGrammar();
		final NonTerminalSymbol s = grammar.lookupSymbolOrCreateNewIfNotExistent("s");
		grammar.addRule(new EbnfRule(s, AbstractRulePart.parseChecked(syntax, true)));
		final LexerFactory lexerFactory = new CharacterLexerFactory();
		final TreeBuilder treeBuilder = new SimpleTreeBuilder();
		// A fresh grammar, factory and builder on each call keep the tests independent.
		return new EarleyParser(NihilistNormalGrammar.buildNihilistNormalForm(grammar.convertToEcnForm(lexerFactory, treeBuilder)),
				s, treeBuilder).parse(new LexerTokenStream(lexerFactory.newLexerInstance(new StringReader(text))));
	}
}
