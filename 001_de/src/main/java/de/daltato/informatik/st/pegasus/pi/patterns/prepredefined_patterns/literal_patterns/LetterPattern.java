/*
 * Predefined pattern with syntax "%L" under LiteralPattern. LabelPattern and PatternNamePattern
 * refer to it by NAME as placeholder <##0>.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class LetterPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(LetterPattern.class);

    private static LetterPattern instance = null;

    /**
     * Creates the instance on the first call and returns the stored one afterwards; the
     * constructor's call to LiteralPattern.get() also creates that parent.
     */
    public static LetterPattern get() {
        if (instance == null) {
            instance = new LetterPattern();
        }

        return instance;
    }

    private LetterPattern() {
            super(NAME, new Syntax(
                    "%L"
            ), LiteralPattern.get());
    }
}
