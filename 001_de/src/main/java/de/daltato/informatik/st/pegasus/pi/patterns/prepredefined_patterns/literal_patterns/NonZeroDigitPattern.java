/*
 * Predefined pattern with syntax "%[1-9]" under LiteralPattern, kept as one lazily created
 * instance.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class NonZeroDigitPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(NonZeroDigitPattern.class);

    private static NonZeroDigitPattern instance = null;

    /**
     * Only the first call builds the object; because the constructor calls LiteralPattern.get(),
     * that parent exists before this pattern is handed to super.
     */
    public static NonZeroDigitPattern get() {
        if (instance == null) {
            instance = new NonZeroDigitPattern();
        }

        return instance;
    }

    private NonZeroDigitPattern() {
            super(NAME, new Syntax(
                    "%[1-9]"
            ), LiteralPattern.get());
    }
}
