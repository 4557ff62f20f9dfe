/*
 * Predefined pattern built from its NAME alone, with no syntax, meaning or superpattern passed to
 * PredefinedPattern. It is kept as a single instance created by the first get() call.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class RegisteredPatternNamePattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(RegisteredPatternNamePattern.class);

    private static RegisteredPatternNamePattern instance = null;

    public static RegisteredPatternNamePattern get() {
        if (instance == null) {
            instance = new RegisteredPatternNamePattern();
        }

        return instance;
    }

    /**
     * Uses the one-argument super constructor, unlike the other patterns shown, each of which
     * passes a syntax or a superpattern.
     */
    private RegisteredPatternNamePattern() {
        super(NAME);
    }

}
