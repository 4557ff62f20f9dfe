package name.solverix.parse_tree;

import java.util.List;

import name.solverix.lexer.tokens.Token;

/**
 * A parse tree as the parser builds it through a tree builder.
 */
public interface ParseTree {

	/**
	 * Appends the token as the rightmost leaf.
	 */
	void addLeaf(Token token);

	/**
	 * The text of all leaves.
	 */
	String getString();

	/**
	 * Drops the nodes that carry nothing of interest; at level 0 the result is exactly one tree.
	 */
	List<? extends ParseTree> trim(int level);
}
