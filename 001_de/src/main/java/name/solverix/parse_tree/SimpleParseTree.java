package name.solverix.parse_tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import name.solverix.lexer.tokens.Token;

/**
 * The tree of SimpleTreeBuilder: a node with an optional root token and child trees, or a leaf
 * holding an input token. Nodes without root token are trimmed away below the top.
 */
public class SimpleParseTree implements ParseTree {

	private final Token token;
	/**
	 * Null for a leaf.
	 */
	private final List<SimpleParseTree> childTrees;

	public SimpleParseTree(final Token rootToken, final List<SimpleParseTree> childTrees) {
		this.token = rootToken;
		this.childTrees = new ArrayList<>(childTrees);
	}

	private SimpleParseTree(final Token leafToken) {
		this.token = leafToken;
		this.childTrees = null;
	}

	@Override
	public void addLeaf(final Token leafToken) {
		childTrees.add(new SimpleParseTree(leafToken));
	}

	public void addChildTree(final SimpleParseTree childTree) {
		childTrees.add(childTree);
	}

	@Override
	public boolean equals(final Object object) {
		if (!(object instanceof SimpleParseTree)) {
			return false;
		}
		final SimpleParseTree other = (SimpleParseTree) object;
		return Objects.equals(token, other.token) && Objects.equals(childTrees, other.childTrees);
	}

	/**
	 * Null for a leaf.
	 */
	public List<SimpleParseTree> getChildTrees() {
		return childTrees;
	}

	/**
	 * The root token, or for a leaf its input token.
	 */
	public Token getToken() {
		return token;
	}

	@Override
	public String getString() {
		if (childTrees == null) {
			return token.toString();
		}
		final StringBuilder result = new StringBuilder();
		for (final SimpleParseTree childTree : childTrees) {
			result.append(childTree.getString());
		}
		return result.toString();
	}

	@Override
	public int hashCode() {
		return Objects.hash(token, childTrees);
	}

	/**
	 * A leaf prints its text, a node with root token "token(children)", any other node its
	 * children; e.g. "left(1)+right(2)".
	 */
	@Override
	public String toString() {
		if (childTrees == null) {
			return token.toString();
		}
		final StringBuilder result = new StringBuilder();
		for (final SimpleParseTree childTree : childTrees) {
			result.append(childTree);
		}
		return token == null ? result.toString() : token + "(" + result + ")";
	}

	@Override
	public List<SimpleParseTree> trim(final int level) {
		if (childTrees == null) {
			return Collections.singletonList(this);
		}
		final List<SimpleParseTree> trimmedChildTrees = new ArrayList<>();
		for (final SimpleParseTree childTree : childTrees) {
			trimmedChildTrees.addAll(childTree.trim(level + 1));
		}
		if (token == null && level > 0) {
			return trimmedChildTrees;
		}
		return Collections.singletonList(new SimpleParseTree(token, trimmedChildTrees));
	}
}
