/*
 * Defines the one shared data-type pattern for a literal node written as a self-closing tag, with
 * an optional label attribute and an optional text attribute. Both attributes reuse <##0>, the
 * quoted character string pattern. No meaning is supplied, so the constructor passes only the
 * name, the syntax and the data-type pattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.interpreter_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.DataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.QuotedCharacterStringPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class PiParseTreeLiteralPattern extends PredefinedPattern {
    public final static String NAME = AbstractPattern.getPatternNameFromJavaPatternClass( PiParseTreeLiteralPattern.class );
    private static PiParseTreeLiteralPattern instance;

    public static PiParseTreeLiteralPattern get ( ) {
        if ( instance == null ) {
            instance = new PiParseTreeLiteralPattern();
        }
        return instance;
    }

    private PiParseTreeLiteralPattern() {
        super( NAME,
            new Syntax(
                "\"<\" \"literal\" [\"label\" \"=\" <##0>] [\"text\" \"=\" <##0>] \"/>\"", QuotedCharacterStringPattern.NAME
            ),
            DataTypePattern.get()
        );
    }
}
