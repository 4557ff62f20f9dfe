/*
 * Predefined pattern with a syntax but no meaning or superpattern, which refers to the letter and
 * digit patterns by NAME rather than by instance.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.DigitPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.LetterPattern;

public class LabelPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(LabelPattern.class);

    private static LabelPattern instance = null;

    public static LabelPattern get() {
        if (instance == null) {
            instance = new LabelPattern();
        }

        return instance;
    }

    private LabelPattern() {
        // <##0> and <##1> index the names passed after the string, LetterPattern and DigitPattern,
        // so the group reads as a letter followed by any run of letters, digits, "_" or "-". Thus
        // "a1-b" fits but "1a" does not.
        super(NAME, new Syntax(
                "%NWS ( <##0> { <##0> |\u00a0<##1> |\u00a0\"_\" | \"-\" } )"
            , LetterPattern.NAME, DigitPattern.NAME));
    }
}
