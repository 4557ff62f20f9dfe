package name.solverix.lexer.tokens;

import name.solverix.grammar.symbols.Symbol;

/**
 * A piece of input with its grammar symbol. Tokens on a stream return their text from toString()
 * as well.
 */
public interface Token {

	Symbol getSymbol();

	String getString();
}
