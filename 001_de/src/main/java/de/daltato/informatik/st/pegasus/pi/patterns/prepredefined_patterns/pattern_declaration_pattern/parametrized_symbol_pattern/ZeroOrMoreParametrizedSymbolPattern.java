/*
 * A bracketed form written with braces around an alternation, filed under
 * BracketedParametrizedSymbolPattern. The same brace notation appears in the syntax strings of the
 * Or and Sequence patterns to mark a repeated part.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;

public class ZeroOrMoreParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(ZeroOrMoreParametrizedSymbolPattern.class);



    private static ZeroOrMoreParametrizedSymbolPattern instance;

    public static ZeroOrMoreParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new ZeroOrMoreParametrizedSymbolPattern();
        }
        return instance;
    }

    private ZeroOrMoreParametrizedSymbolPattern() {
        // As with the other bracketed forms, the content is referenced only through
        // OrParametrizedSymbolPattern.NAME. Calling getInstance() here therefore does not
        // construct the alternation pattern.
        super(NAME, new Syntax(" '{' <##0> '}' ", OrParametrizedSymbolPattern.NAME ), BracketedParametrizedSymbolPattern.getInstance());
    }

    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
