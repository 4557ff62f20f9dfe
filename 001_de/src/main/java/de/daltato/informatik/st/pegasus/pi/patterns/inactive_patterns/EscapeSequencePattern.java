/*
 * Defines a single shared pattern that matches one of seven backslash escape sequences and files
 * it under the data type pattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.inactive_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.DataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class EscapeSequencePattern extends PredefinedPattern {
    public static final String NAME =
            AbstractPattern.getPatternNameFromJavaPatternClass(EscapeSequencePattern.class);
    private static EscapeSequencePattern instance = null;

    public static EscapeSequencePattern get() {
        if(instance == null)
            instance = new EscapeSequencePattern();
        return instance;
    }

    private EscapeSequencePattern() {
        // Each alternative is a quoted literal. The double-quote escape is wrapped in single
        // quotes because it contains a double quote itself.
        super(NAME, new Syntax(" \"\\b\" | \"\\t\" | \"\\n\" | \"\\f\" | \"\\r\" | '\\\"' | \"\\\\\" "),
                DataTypePattern.get());
    }
}
