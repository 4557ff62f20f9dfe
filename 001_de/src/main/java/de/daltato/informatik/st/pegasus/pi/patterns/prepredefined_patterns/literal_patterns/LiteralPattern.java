/*
 * Common parent for the single-token literal patterns: it has no syntax of its own and sits under
 * DataTypePattern. The character, digit, letter, non-zero digit and whitespace patterns each pass
 * it as their superpattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.DataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class LiteralPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(LiteralPattern.class);

    private static LiteralPattern instance = null;

    public static LiteralPattern get() {
        if (instance == null) {
            instance = new LiteralPattern();
        }

        return instance;
    }

    private LiteralPattern() {
        super(NAME, DataTypePattern.get());
    }
}
