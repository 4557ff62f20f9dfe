/*
 * Defines the one shared data-type pattern for a parse tree written as nested tags, whose children
 * are literal nodes or further trees of this same pattern. Like the literal pattern, it supplies
 * no meaning: only a name, a syntax and the data-type pattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.interpreter_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.DataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.QuotedCharacterStringPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.PatternNamePattern;

public class PiParseTreePattern extends PredefinedPattern {
    public final static String NAME = AbstractPattern.getPatternNameFromJavaPatternClass( PiParseTreePattern.class );
    private static PiParseTreePattern instance;

    public static PiParseTreePattern get ( ) {
        if ( instance == null ) {
            instance = new PiParseTreePattern();
        }
        return instance;
    }

    private PiParseTreePattern() {
        super(
            NAME,
            new Syntax( " '<' <##0> ['label' '=' <##3>] 'text' '=' <##3> ( ( '/>' ) | ( '>' { <##1> | <##2> } '</' <##0> '>' ) )",
                PatternNamePattern.NAME, NAME, PiParseTreeLiteralPattern.NAME, QuotedCharacterStringPattern.NAME
            ),
            DataTypePattern.get()
        );
    }
}
