/*
 * Defines a shared pattern that accepts a bare label as a meaning and registers it under the
 * meaning pattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.inactive_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.LabelPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.meaning_patterns.MeaningPattern;

public class LayoutMeaningPattern extends PredefinedPattern {
    public static final String NAME =
            AbstractPattern.getPatternNameFromJavaPatternClass(LayoutMeaningPattern.class);
    private static LayoutMeaningPattern instance = null;

    /**
     * Created on first use and reused afterwards, like the other patterns in this package.
     */
    public static LayoutMeaningPattern get() {
        if(instance == null)
            instance = new LayoutMeaningPattern();
        return instance;
    }

    private LayoutMeaningPattern() {
        super(NAME,
                new Syntax("<##0>", LabelPattern.NAME),
                MeaningPattern.get());
    }
}
