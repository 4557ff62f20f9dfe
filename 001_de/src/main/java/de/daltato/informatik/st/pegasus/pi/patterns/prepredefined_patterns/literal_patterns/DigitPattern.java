/*
 * Holds the single, lazily created predefined pattern with syntax "%D" and LiteralPattern as its
 * superpattern, so building it also builds the LiteralPattern instance.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class DigitPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(DigitPattern.class);

    private static DigitPattern instance = null;

    /**
     * The first call constructs the instance, and every later call returns that same object.
     */
    public static DigitPattern get() {
        if (instance == null) {
            instance = new DigitPattern();
        }

        return instance;
    }

    private DigitPattern() {
            super(NAME, new Syntax(
                    "%D"
            ), LiteralPattern.get());
    }
}
