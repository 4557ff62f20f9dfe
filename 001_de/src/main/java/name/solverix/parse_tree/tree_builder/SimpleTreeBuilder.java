package name.solverix.parse_tree.tree_builder;

import java.util.Collections;

import name.solverix.lexer.tokens.Token;
import name.solverix.parse_tree.ParseTree;
import name.solverix.parse_tree.SimpleParseTree;

/**
 * Builds SimpleParseTrees.
 */
public class SimpleTreeBuilder extends TreeBuilder {

	/**
	 * The left tree is changed and returned.
	 */
	@Override
	public SimpleParseTree concatTrees(final ParseTree leftTree, final ParseTree rightTree) {
		final SimpleParseTree result = (SimpleParseTree) leftTree;
		result.addChildTree((SimpleParseTree) rightTree);
		return result;
	}

	@Override
	public SimpleParseTree createNewTree() {
		return new SimpleParseTree(null, Collections.emptyList());
	}

	/**
	 * A new node with the token and the children of the given tree; the given tree stays as it is.
	 */
	@Override
	public SimpleParseTree setRootToken(final Token rootToken, final ParseTree parseTree) {
		return new SimpleParseTree(rootToken, ((SimpleParseTree) parseTree).getChildTrees());
	}
}
