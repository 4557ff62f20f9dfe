/*
 * Predefined pattern for the names given in pattern declarations. PatternPattern uses it both for
 * the declared name and for each superpattern name.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.DigitPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.LetterPattern;

public class PatternNamePattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(PatternNamePattern.class);

    private static PatternNamePattern instance = null;

    public static PatternNamePattern get() {
        if (instance == null) {
            instance = new PatternNamePattern();
        }

        return instance;
    }

    private PatternNamePattern() {
        // <##0> is LetterPattern and <##1> is DigitPattern, so a name starts with a letter and
        // continues with letters, digits, "_" or "-". Thus "my_pattern2" fits and "2nd" does not.
        super(NAME, new Syntax(
                "%NWS ( <##0> { <##0> | <##1> | \"_\" | \"-\" } )"
           , LetterPattern.NAME, DigitPattern.NAME));
    }

}
