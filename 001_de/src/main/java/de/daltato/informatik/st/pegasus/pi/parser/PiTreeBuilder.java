/*
 * Adapts the generic TreeBuilder to PiParseTree. New trees start empty, concatenation appends the
 * right tree as a child of the left, and a root token decides what is recorded on a finished tree:
 * a label, the collection-element flag or a pattern. Any tree that is not a PiParseTree, or any
 * other kind of token, is rejected with IllegalArgumentException.
 */
package de.daltato.informatik.st.pegasus.pi.parser;

import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;

import java.util.List;

import name.solverix.lexer.tokens.CollectionElementToken;
import name.solverix.lexer.tokens.LabelToken;
import name.solverix.lexer.tokens.Token;
import name.solverix.parse_tree.ParseTree;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

public class PiTreeBuilder extends TreeBuilder {

    @Override
    public PiParseTree concatTrees(ParseTree leftTree, ParseTree rightTree) {
        if (!(leftTree instanceof PiParseTree) || !(rightTree instanceof PiParseTree)) {
            throw new IllegalArgumentException("wrong parse tree type.");
        }
        final PiParseTree leftPiParseTree = (PiParseTree) leftTree;
        final PiParseTree rightPiParseTree = (PiParseTree) rightTree;
        // appends the right tree as child of the left tree
        leftPiParseTree.addChildTree(rightPiParseTree);
        return leftPiParseTree;
    }

    @Override
    public PiParseTree createNewTree() {
        return new PiParseTree();
    }

    @Override
    public PiParseTree setRootToken(Token rootToken, ParseTree parseTree) {
        if (!(parseTree instanceof PiParseTree)) {
            throw new IllegalArgumentException("wrong parse tree type.");
        }
        PiParseTree piParseTree = (PiParseTree) parseTree;
        // A label token forces the label onto the tree or onto a single-child descendant, and
        // trim(1) then removes unlabeled wrappers. The returned tree can therefore be a different
        // object from the argument, and callers must use the returned tree.
        if (rootToken instanceof LabelToken) {
            boolean labelSet = piParseTree.setLabel(rootToken.toString(), true);
            assert labelSet : "Label '" + rootToken.toString() + "' could not be set.";

            final List<PiParseTree> trimResult = piParseTree.trim(1);
            assert trimResult.size() == 1;
            piParseTree = trimResult.get(0);
        } else if (rootToken instanceof CollectionElementToken) {
            piParseTree.setCollectionElement(true);
        } else if (rootToken instanceof Pattern) {
            final Pattern pattern = (Pattern) rootToken;
            piParseTree.setPattern(pattern);
        } else {
            throw new IllegalArgumentException("wrong token type.");
        }
        return piParseTree;
    }
}
