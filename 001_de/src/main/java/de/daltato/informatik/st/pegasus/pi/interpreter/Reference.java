/*
 * Parses dotted reference strings of the form label[index].child[index]... into a chain of
 * Reference nodes, each holding a label, an index (-1 when absent) and the next node. parse
 * handles one segment and recurses on the text after the first dot. Equality, hashing and toString
 * all walk the whole chain, so toString turns a parsed chain back into dotted form. The bracket
 * matcher is kept in one static field that every parse call resets and reuses.
 */
package de.daltato.informatik.st.pegasus.pi.interpreter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import name.obtalix.debug.Validator;

/**
 * The Reference class represents references and provides parsing for them.
 * Form of reference: label[index].child[index].child...
 */
public class Reference {

    /**
     * Shared matcher for bracketed indices
     */
    private static Matcher bracketedIndexMatcher;

    /**
     * Member variables
     */
    protected String    label;
    protected int       index;
    protected Reference subReference;

    /**
     * Parses a reference string and returns an according Reference object.
     */
    public static Reference parse(String string) {
        // Splitting with limit 2 keeps everything after the first dot intact, e.g. "a[2].b.c"
        // gives "a[2]" and "b.c"; the second part is parsed recursively below.
        final String[] referenceStrings = string.split("\\.", 2);
        String mainReferenceString = referenceStrings[0];

        // Find out index
        int index = -1;

        // Find out subReference
        Reference subReference = null;

        // Check for bracketed index
        if (Reference.bracketedIndexMatcher == null) {
            // The pattern is compiled only on the first call, and later calls reset the same
            // static Matcher onto the new segment. The recursive parse of the remainder runs only
            // after this matcher's results have been used.
            Reference.bracketedIndexMatcher = Pattern.compile("\\[\\d+\\]")
                    .matcher(mainReferenceString);
        } else {
            Reference.bracketedIndexMatcher.reset(mainReferenceString);
        }
        final Matcher m = Reference.bracketedIndexMatcher;

        // Now parse bracketed index
        if (m.find()) {

            // Check for unexpected end
            if (m.end() != mainReferenceString.length()) {
                // The check looks only at the first match's end, so both "a[1]b" (match ends at 4,
                // length 5) and "a[1][2]" (first match ends before the text does) are reported.
                Validator.error("##0 is not a valid reference string.", string);
            }

            // Select string of index
            final int beginIndex = m.start() + 1;
            // The bounds strip the brackets: for "item[12]" the match spans 4 to 8, so
            // substring(5, 7) yields "12".
            final int endIndex = m.end() - 1;
            try {
                // Because the pattern requires \d+, a NumberFormatException can arise only when
                // the number exceeds int range, e.g. "[99999999999]".
                index = Integer.parseInt(mainReferenceString.substring(beginIndex, endIndex));
            } catch (final NumberFormatException e) {
                Validator.error("##0 is not a valid reference string.", string);
            }

            // Cut off the bracketed part (for a cleaner label)
            mainReferenceString = mainReferenceString.substring(0, beginIndex - 1);
        }

        // Here the reference is still not finished. Need to parse subreference.
        if (referenceStrings.length > 1) {
            // Each recursion adds one level to the chain: "a.b[0].c" yields a, then b with index
            // 0, then c.
            subReference = Reference.parse(referenceStrings[1]);
        }

        return new Reference(mainReferenceString, index, subReference);
    }

    public Reference(String label) {
        // -1 is the "no index" marker that hasIndex and toString test for, so an explicit index of
        // -1 cannot be told apart from no index.
        this(label, -1, (Reference) null);
    }

    public Reference(String label, int index) {
        this(label, index, (Reference) null);
    }

    /**
     * This is the only constructor that stores fields; the public ones build fixed chains of up to
     * three levels through it.
     */
    protected Reference(String label, int index, Reference subReference) {
        this.label = label;
        this.index = index;
        this.subReference = subReference;
    }

    public Reference(String label1, int index, String label2) {
        this(label1, index, new Reference(label2));
    }

    public Reference(String label1, int index1, String label2, int index2) {
        this(label1, index1, new Reference(label2, index2));
    }

    /**
     * Builds the chain label1[index1].label2[index2].label3.
     */
    public Reference(String label1, int index1, String label2, int index2, String label3) {
        this(label1, index1, new Reference(label2, index2, new Reference(label3)));
    }

    public Reference(String label1, String label2) {
        this(label1, -1, new Reference(label2));
    }

    /**
     * Compares index, label and, recursively, the subReference, so two references are equal only
     * when every level of their chains matches.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (this.getClass() != object.getClass()) {
            return false;
        }
        final Reference other = (Reference) object;
        if (this.index != other.index) {
            return false;
        }
        if (this.label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!this.label.equals(other.label)) {
            return false;
        }
        if (this.subReference == null) {
            if (other.subReference != null) {
                return false;
            }
        } else if (!this.subReference.equals(other.subReference)) {
            return false;
        }
        return true;
    }

    public int getIndex() {
        return this.index;
    }

    public String getLabel() {
        return this.label;
    }

    public Reference getSubReference() {
        return this.subReference;
    }

    /**
     * Combines the same three fields as equals and recurses into the chain, so equal references
     * produce equal hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.index;
        result = prime * result + (this.label == null ? 0 : this.label.hashCode());
        result = prime * result + (this.subReference == null ? 0 : this.subReference.hashCode());
        return result;
    }

    public boolean hasIndex() {
        // Only -1 counts as absent; any other value, including other negative numbers, counts as
        // an index.
        if (this.index != -1) {
            return true;
        }
        return false;
    }

    public boolean hasSubReference() {
        if (this.subReference != null) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the dotted form, e.g. label "a", index 2 and a subreference labelled "b" give
     * "a[2].b".
     */
    @Override
    public String toString() {
        String result = this.label;
        if (this.index != -1) {
            result += "[" + this.index + "]";
        }
        if (this.subReference != null) {
            result += "." + this.subReference.toString();
        }
        return result;
    }
}
