package name.solverix.grammar.rules.rule_parts.simple_rule_parts;

import java.util.ArrayList;
import java.util.List;

import name.solverix.grammar.rules.rule_parts.ZeroOrMoreRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.lexer.LexerFactory;

/**
 * A Rule part to express 0 or more repetitions of an arbitrary rule part. Corresponds to curly braces in EBNF.
 */
public class SimpleZeroOrMoreRulePart extends ZeroOrMoreRulePart implements SimpleRulePart {

	public SimpleZeroOrMoreRulePart(final SimpleRulePart simpleRulePart) {
		super(simpleRulePart);
	}

	/**
	 * The sequence starts with a reference to the given symbol, so with symbol A and part x the
	 * alternatives are "A x" and the empty sequence.
	 */
	@Override
	public List<SimpleSequenceRulePart> convertToSimpleSequences(final NonTerminalSymbol symbol,
			final LexerFactory lexerFactory) {
		// Capacity 4 leaves spare room; only two entries are added.
		final List<SimpleSequenceRulePart> result = new ArrayList<>(4);
		result.add(new SimpleSequenceRulePart(new SymbolRulePart(symbol), (SimpleRulePart) rulePart));
		result.add(new SimpleSequenceRulePart());
		return result;
	}

}
