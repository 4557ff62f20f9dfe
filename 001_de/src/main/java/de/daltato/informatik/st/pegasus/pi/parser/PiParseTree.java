/*
 * Represents a mutable parse tree node with matched text, an optional pattern, an optional label,
 * a collection-element flag and an ordered list of children. Labels let Reference chains locate
 * subtrees: resolution searches labeled descendants, fails when nothing matches and throws
 * ReferenceAmbiguousException when several nodes match. trim flattens unlabeled intermediate nodes
 * so that labels end up on the nodes they name. prettyPrint renders the tree as indented XML,
 * which toString and the error messages reuse. Clones share child node objects, so rewriting a
 * resolved node is visible through every tree that holds it.
 */
package de.daltato.informatik.st.pegasus.pi.parser;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;
import de.daltato.informatik.st.pegasus.pi.interpreter.ReferenceAmbiguousException;
import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.context_patterns.ReferencePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.CharacterPattern;

import java.util.Collections;
import java.util.List;

import name.solverix.lexer.tokens.Token;
import name.solverix.parse_tree.ParseTree;
import name.obtalix.PrettyPrintable;
import name.obtalix.Strings;
import name.obtalix.data_structures.ArrayList;
import name.obtalix.data_structures.DataStructures;
import name.obtalix.debug.Validator;
import name.obtalix.interpreter.CannotResolveReferenceException;
import name.obtalix.interpreter.Parseable;
import name.obtalix.xml.Xml;
import name.obtalix.xml.XmlValue;

public class PiParseTree implements ParseTree, PrettyPrintable, Cloneable {

    /**
     * Member variables
     */
    protected String string;
    /**
     * Set by the tree builder for collection-element tokens; it stops trim from cutting the node
     * and names it in prettyPrint.
     */
    protected boolean isCollectionElement;
    protected Pattern pattern;
    protected String label;
    /**
     * addChildTree is the only method that extends both this list and the string together;
     * trimChildTrees and overwriteWith replace the list as a whole.
     */
    protected List<PiParseTree> childPiParseTrees;

    public PiParseTree() {
        this("");
    }

    /**
     * Builds a leaf with no pattern or label; the no-argument form starts with an empty string
     * that addChildTree then accumulates text into.
     */
    public PiParseTree(String string) {
        this(string, null, null, new ArrayList<PiParseTree>());
    }

    public PiParseTree(String string, Pattern pattern, String label,
            List<PiParseTree> childPiParseTrees) {
        this.string = string;
        this.pattern = pattern;
        this.label = label;
        this.isCollectionElement = false;
        this.childPiParseTrees = childPiParseTrees;
    }

    public PiParseTree(String string, Pattern pattern, String label,
            PiParseTree... childPiParseTrees) {
        this(string, pattern, label, DataStructures.asList(childPiParseTrees));
    }

    public void addChildTree(PiParseTree piParseTree) {
        // Empty subtrees are dropped entirely, so a child is added to both the list and this
        // node's text or to neither; adding "ab" and then "c" to an empty node gives the string
        // "abc" and two children.
        if (!piParseTree.getString().isEmpty()) {
            this.childPiParseTrees.add(piParseTree);
            this.string += piParseTree.getString();
        }
    }

    public void addLeaf(Token childToken) {
        this.addChildTree(new PiParseTree(childToken.toString()));
    }

    /**
     * Checks every node in pre-order, this node before its children, to see that a pattern has
     * been assigned.
     */
    public void checkAllPatternsIdentified() {
        Validator.check(this.hasPattern(), "This node has no pattern! (##0)", this.toString());
        if (this.hasChildPiParseTree()) {
            for (final PiParseTree childTree : this.getChildTrees()) {
                childTree.checkAllPatternsIdentified();
            }
        }
    }

    @Override
    public PiParseTree clone() {
        // The copy is shallow: it gets its own child list but the same child objects, so trim can
        // replace the clone's list without touching the original's, while changes inside a child
        // are seen by both trees.
        final PiParseTree clonedTree = new PiParseTree();
        clonedTree.pattern = this.pattern;
        clonedTree.string = this.string;
        clonedTree.label = this.label;
        clonedTree.isCollectionElement = this.isCollectionElement;
        clonedTree.childPiParseTrees.addAll(this.childPiParseTrees);
        return clonedTree;
    }

    /**
     * Returns the live child list itself; trim uses it so that the removed root's children take
     * its place.
     */
    private List<PiParseTree> cutRoot() {
        return this.childPiParseTrees;
    }

    /**
     * Patterns are compared by id only and children recursively through List.equals;
     * isCollectionElement plays no part in equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final PiParseTree other = (PiParseTree) obj;
        if (this.childPiParseTrees == null) {
            if (other.childPiParseTrees != null) {
                return false;
            }
        } else if (!this.childPiParseTrees.equals(other.childPiParseTrees)) {
            return false;
        }
        if (this.label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!this.label.equals(other.label)) {
            return false;
        }
        if (this.pattern == null) {
            if (other.pattern != null) {
                return false;
            }
        } else if (other.pattern == null || this.pattern.getId() != other.pattern.getId()) {
            return false;
        }
        if (this.string == null) {
            if (other.string != null) {
                return false;
            }
        } else if (!this.string.equals(other.string)) {
            return false;
        }
        return true;
    }

    public List<PiParseTree> getChildTrees() {
        return this.childPiParseTrees;
    }

    public String getLabel() {
        return this.label;
    }

    public Parseable getParseable() {
        return this.getPattern();
    }

    public Pattern getPattern() {
        return this.pattern;
    }

    public String getString() {
        return this.string;
    }

    private boolean hasChildPiParseTree() {
        if (this.childPiParseTrees.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the pattern id, as equals does, so nodes whose patterns share an id hash alike even
     * when the pattern objects differ.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.childPiParseTrees == null ? 0
                : this.childPiParseTrees.hashCode());
        result = prime * result + (this.label == null ? 0 : this.label.hashCode());
        result = prime * result + (this.pattern == null ? 0 : this.pattern.getId());
        result = prime * result + (this.string == null ? 0 : this.string.hashCode());
        return result;
    }

    public boolean hasLabel() {
        if (this.label != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasLabeledChild() {
        for (final PiParseTree childTree : this.childPiParseTrees) {
            if (childTree.hasLabel()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLeaf() {
        for (final PiParseTree childTree : this.childPiParseTrees) {
            if (childTree.isLeaf()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasPattern() {
        if (this.pattern != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasString() {
        return !this.string.equals("");
    }

    public boolean isCollectionElement() {
        return this.isCollectionElement;
    }

    public boolean isLeaf() {
        return this.childPiParseTrees.isEmpty();
    }

    /**
     * A literal is a childless node with non-empty text, such as a leaf that addLeaf builds from a
     * token.
     */
    public boolean isLiteral() {
        if (this.isLeaf() && this.hasString() && this.string.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public int numberOfChildPiParseTrees() {
        return this.childPiParseTrees.size();
    }

    /**
     * Replaces text, pattern and children in place but keeps the label and the collection flag, so
     * the same reference still finds the node after it is rewritten.
     */
    private void overwriteWith(PiParseTree newTree) {
        this.string = newTree.string;
        this.pattern = newTree.pattern;
        this.childPiParseTrees = newTree.childPiParseTrees;
    }

    public String prettyPrint() {
        return this.prettyPrint(0);
    }

    /**
     * Inner nodes open an element named after the pattern, or "collection" or "collection-element"
     * when no pattern is set, print their children one tab deeper and then close the element;
     * leaves become a single simple element.
     */
    public String prettyPrint(int indention) {

        String result = "";

        if (this.hasChildPiParseTree()) {

            final String elementName;

            // Find out element name
            if (this.hasPattern()) {
                if (this.getPattern().hasName()) {
                    elementName = this.getPattern().getName();
                } else {
                    elementName = "unnamed-pattern";
                }
            } else {
                if (this.isCollectionElement()) {
                    elementName = "collection-element";
                } else {
                    elementName = "collection";
                }
            }

            result += Strings.getTabs(indention);

            if (this.hasLabel()) {
                result += Xml.startComplexElement(elementName,
                        new XmlValue("label", this.getLabel()),
                        new XmlValue("text", Strings.replaceTabAndNewLine(this.getString())))
                        + "\n";
            } else {
                result += Xml.startComplexElement(elementName,
                        new XmlValue("text", Strings.replaceTabAndNewLine(this.getString())))
                        + "\n";
            }

            for (final PiParseTree childPiParseTree : this.childPiParseTrees) {
                result += childPiParseTree.prettyPrint(indention + 1);
            }

            result += Strings.getTabs(indention) + Xml.endComplexElement(elementName) + "\n";

        } else {

            final String elementName;

            // Leaves without a named pattern, including leaves with no pattern at all, print as
            // unnamed-pattern; the collection names apply only to inner nodes.
            if (this.hasPattern() && this.getPattern().hasName()) {
                elementName = this.getPattern().getName();
            } else {
                elementName = "unnamed-pattern";
            }

            result = Strings.getTabs(indention);

            if (this.hasLabel()) {
                result += Xml.simpleElement(elementName, new XmlValue("label", this.getLabel()),
                        new XmlValue("text", Strings.replaceTabAndNewLine(this.getString())))
                        + "\n";
            } else {
                result += Xml.simpleElement(elementName,
                        new XmlValue("text", Strings.replaceTabAndNewLine(this.getString())))
                        + "\n";
            }
        }

        return result;
    }

    /**
     * Only a failed match yields false; an ambiguous reference still propagates
     * ReferenceAmbiguousException rather than counting as present.
     */
    public boolean referencePresent(Reference reference) throws ReferenceAmbiguousException {
        try {
            if (this.resolveReferenceAsPiParseTree(reference) != null) {
                return true;
            } else {
                return false;
            }
        } catch (final CannotResolveReferenceException e) {
            return false;
        }
    }

    public void resolveAndRewriteReference(Reference reference, PiParsedSymbol newSymbol)
            throws CannotResolveReferenceException, ReferenceAmbiguousException {
        // The resolved node is mutated in place, so every tree sharing that node object, clones
        // included, sees the new content.
        final PiParseTree resolvedTree = this.resolveReferenceAsPiParseTree(reference);
        resolvedTree.overwriteWith(newSymbol.getPiParseTree());
    }

    public PiParsedSymbol resolveReference(Reference reference) throws
            CannotResolveReferenceException, ReferenceAmbiguousException {
        final PiParseTree result = this.resolveReferenceAsPiParseTree(reference);
        return new PiParsedSymbol(result.getString(), result);
    }

    protected PiParseTree resolveReferenceAsPiParseTree(Reference reference)
            throws CannotResolveReferenceException, ReferenceAmbiguousException {
        // Resolution starts with includeRootNode false, so this node's own label is never matched;
        // the first segment of the reference can only name a descendant.
        return this.resolveReferenceAsPiParseTree(reference, false);
    }

    /**
     * A node matches a segment when includeRootNode is true and its label equals the segment's
     * label. An index then selects that child, and any subreference is resolved below the selected
     * node. All hits are collected, and exactly one must remain.
     */
    protected PiParseTree resolveReferenceAsPiParseTree(Reference reference,
            boolean includeRootNode) throws CannotResolveReferenceException,
            ReferenceAmbiguousException {

        // Create list to collect results in
        final List<PiParseTree> results = new ArrayList<>();

        // Check if reference can be resolved to this node
        if (includeRootNode && this.hasLabel() && this.getLabel().equals(reference.getLabel())) {

            PiParseTree potentialResult = null;

            // Check if reference has an index
            if (!reference.hasIndex()) {
                potentialResult = this;
            } else {
                final int referenceIndex = reference.getIndex();
                // The index is bounds-checked against the child count: items[3] on a node with
                // three children throws, because the valid indices are 0 to 2.
                if (referenceIndex < 0 || referenceIndex > this.getChildTrees().size() - 1) {
                    throw new CannotResolveReferenceException(
                            Validator.errorMessage(
                                    "Reference index mismatch (##0 > ##1)! Parse tree:\n##2",
                                    reference.toString(), this.getChildTrees().size(),
                                    this.toString()));
                }
                potentialResult = this.getChildTrees().get(referenceIndex);
            }

            // Check if reference has an subReference (-> keep on searching)
            if (!reference.hasSubReference()) {
                results.add(potentialResult);
            } else {
                try {
                    // Passing reference.hasIndex() lets an indexed child itself carry the next
                    // label, e.g. for list[0].name an element labelled name matches. Without an
                    // index, the matched node's own label is excluded and only its descendants are
                    // searched.
                    results.add(potentialResult.resolveReferenceAsPiParseTree(
                            reference.getSubReference(), reference.hasIndex()));
                } catch (final CannotResolveReferenceException e) {
                    // ignore
                }
            }

        }

        // Now step down
        if (!includeRootNode
                || results.size() == 0 && (!this.hasPattern() || !this.getPattern().hasMeaning())) {
            for (final PiParseTree childPiParseTree : this.childPiParseTrees) {
                try {
                    // Only CannotResolveReferenceException is swallowed here; an ambiguity found
                    // inside any child propagates at once.
                    results.add(childPiParseTree.resolveReferenceAsPiParseTree(reference, true));
                } catch (final CannotResolveReferenceException e) {
                    // ignore
                }
            }
        }

        // See how many results are extracted
        if (results.size() == 0) {
            throw new CannotResolveReferenceException(
                    Validator.errorMessage("The reference ##0 cannot be resolved in this tree:\n##1",
                            reference.toString(), this.prettyPrint()));
        } else if (results.size() > 1) {
            throw new ReferenceAmbiguousException(
                    Validator.errorMessage(
                            "The reference ##0 is ambiguous in this tree:\n##1\nResolved results: ##2",
                            reference.toString(), this.prettyPrint(), results.toString()));
        } else {
            return results.get(0);
        }
    }

    /**
     * Gives every child the same label, forced, then trims each child one level. If the label
     * landed on a descendant, trim(1) cuts the unlabeled wrapper, which setLabel only passes
     * through when it has exactly one child, so exactly one tree comes back.
     */
    public void setChildLabels(String label) {
        final int childCount = this.numberOfChildPiParseTrees();
        for (int i = 0; i < childCount; i++) {
            boolean labelSet = true;
            PiParseTree childTree = this.childPiParseTrees.get(i);
            labelSet = childTree.setLabel(label, true);
            assert labelSet : "Label '" + label + "' could not be set.";

            final List<PiParseTree> childTreeTrimResult = childTree.trim(1);
            assert childTreeTrimResult.size() == 1;
            childTree = childTreeTrimResult.get(0);
            this.childPiParseTrees.set(i, childTree);
        }
    }

    public void setCollectionElement(boolean isCollectionElement) {
        this.isCollectionElement = isCollectionElement;
    }

    /**
     * Pushes the label down a chain of single children. It delegates when there is exactly one
     * unlabeled child and either that child has a reference pattern or this node has no meaningful
     * pattern. For example, a pattern-less node wrapping the literal leaf "x" puts the label on
     * the leaf. An unforced call refuses nodes that have neither a pattern nor literal text; a
     * forced call always returns true.
     */
    public boolean setLabel(String label, boolean forced) {

        boolean labelSet = false;
        final int childCount = this.numberOfChildPiParseTrees();

        PiParseTree childTree;
        if (childCount == 1
                && !((childTree = this.childPiParseTrees.get(0)).hasLabel())
                && (childTree.hasPattern()
                        && childTree.getPattern().isSubpatternOf(ReferencePattern.get()) || !this
                            .hasPattern() || !this.getPattern().hasMeaning())) {
            labelSet = childTree.setLabel(label, false);
        }

        // label already set?
        if (labelSet) {
            return true;
        }

        // label could not been set by children -> try setting here
        if (!forced && !this.hasPattern() && !this.isLiteral()) {
            return false;
        }

        this.label = label;

        return true;
    }

    public void setPattern(Pattern pattern) {
        this.pattern = pattern;
    }

    /**
     * Resolves the reference and returns its child count, so a labeled collection of three
     * elements gives 3; a childless target fails the Validator.check.
     */
    public int sizeOfReference(Reference reference) throws CannotResolveReferenceException,
            ReferenceAmbiguousException {

        // Resolve reference
        final PiParsedSymbol piParsedSymbol = this.resolveReference(reference);

        // Resolve size of tree
        final PiParseTree piParseTree = piParsedSymbol.getPiParseTree();
        Validator.check(piParseTree.hasChildPiParseTree(),
                "The symbol ##0 is a singleton!", piParseTree.prettyPrint());
        return piParseTree.numberOfChildPiParseTrees();
    }

    @Override
    public String toString() {
        return this.prettyPrint();
    }

    /**
     * Returns the trees that replace this node in its parent: either the clone itself, or the
     * clone's trimmed children when the root is cut. An unlabeled node with a pattern and two
     * children is cut by trim(1) but kept by trim(0), because only at level 0 can meaning or
     * several children save an unmarked root.
     */
    public List<PiParseTree> trim(int level) {

        final PiParseTree clonedTree = this.clone();

        // Root of cloned parse tree gets cut?
        boolean cutRoot = true;
        if (clonedTree.hasLabel() || clonedTree.isLiteral() || clonedTree.isCollectionElement()) {
            // labeled nodes should be kept as nodes, literal nodes should be
            // kept so pattern can be overwritten, the root of collections needs
            // to be kept to delimit the number of collection elements.

            cutRoot = false;

        } else if (level == 0) {
            // On toplevel the root is kept if it carries meaning or holds several children
            if (clonedTree.hasPattern() && clonedTree.getPattern().hasMeaning()) {
                // If root has pattern and meaning cutting off must be avoided!
                // Otherwise no pattern would be mapped on this tree.

                cutRoot = false;

            } else if (clonedTree.getChildTrees().size() > 1) {
                // Without a meaningful pattern, a root with more than one child tree is kept

                cutRoot = false;
            }
        }

        List<PiParseTree> result;
        // A cut root trims its children at its own level through level - 1, because they take its
        // place; a kept root passes level, so its children sit one level deeper.
        if (cutRoot) {
            // Cut off this cloned root node
            clonedTree.trimChildTrees(level - 1);
            result = clonedTree.cutRoot();

        } else {
            // A kept literal leaf is given CharacterPattern, replacing any pattern it had.
            if (clonedTree.isLiteral()) {
                clonedTree.setPattern(CharacterPattern.get());
            }

            clonedTree.trimChildTrees(level);
            // The singleton list cannot be modified; the callers shown only copy it with addAll or
            // read its single element.
            result = Collections.singletonList(clonedTree);
        }

        return result;
    }

    /**
     * Trim child trees of this parse tree.
     */
    protected void trimChildTrees(int level) {
        // Builds a fresh list instead of editing in place, because one child may expand into
        // several trees or into none.
        final List<PiParseTree> newChildTrees = new ArrayList<>();
        for (final PiParseTree childTree : this.getChildTrees()) {
            newChildTrees.addAll(childTree.trim(level + 1));
        }
        this.childPiParseTrees = newChildTrees;
    }
}
