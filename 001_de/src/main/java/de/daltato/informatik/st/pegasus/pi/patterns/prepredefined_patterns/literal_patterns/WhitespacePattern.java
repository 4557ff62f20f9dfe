/*
 * Predefined pattern with syntax "%W" placed under LiteralPattern, with one instance created on
 * first use through get().
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class WhitespacePattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(WhitespacePattern.class);

    private static WhitespacePattern instance = null;

    public static WhitespacePattern get() {
        if (instance == null) {
            instance = new WhitespacePattern();
        }

        return instance;
    }

    /**
     * LiteralPattern.get() is evaluated as a constructor argument, so the parent instance is
     * created before this one reaches the PredefinedPattern constructor.
     */
    private WhitespacePattern() {
            super(NAME, new Syntax(
                    "%W"
            ), LiteralPattern.get());
    }
}
