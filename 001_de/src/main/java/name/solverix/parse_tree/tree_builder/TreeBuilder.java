package name.solverix.parse_tree.tree_builder;

import java.util.HashMap;
import java.util.Map;

import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.tokens.Token;
import name.solverix.parse_tree.ParseTree;
import name.solverix.parser.earley.NullNonTerminalSymbol;

/**
 * Builds the parse trees of a parser. A non-terminal symbol may have a token, which becomes the
 * root of every tree derived from the symbol.
 */
public abstract class TreeBuilder {

	private final Map<NonTerminalSymbol, Token> tokensForNonTerminalSymbols = new HashMap<>();

	/**
	 * Appends the right tree as the rightmost child of the left tree.
	 */
	public abstract ParseTree concatTrees(ParseTree leftTree, ParseTree rightTree);

	public abstract ParseTree createNewTree();

	/**
	 * The token of the symbol, or null if it has none. A null symbol has the token of the symbol it
	 * stands for.
	 */
	public Token getTokenForNonTerminalSymbol(final Symbol symbol) {
		if (symbol instanceof NullNonTerminalSymbol) {
			return tokensForNonTerminalSymbols.get(((NullNonTerminalSymbol) symbol).getOriginalSymbol());
		}
		return tokensForNonTerminalSymbols.get(symbol);
	}

	/**
	 * Returns a tree with the given token as root above the given tree.
	 */
	public abstract ParseTree setRootToken(Token rootToken, ParseTree parseTree);

	public void setTokenForNonTerminalSymbol(final NonTerminalSymbol symbol, final Token token) {
		tokensForNonTerminalSymbols.put(symbol, token);
	}
}
