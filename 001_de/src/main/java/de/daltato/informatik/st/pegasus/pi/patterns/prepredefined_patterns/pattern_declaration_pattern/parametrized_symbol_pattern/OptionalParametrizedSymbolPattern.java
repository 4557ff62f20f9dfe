/*
 * A bracketed form written as '[' alternation ']', which is the same square-bracket notation that
 * UnaryParametrizedSymbolPattern uses for its optional sign and label. It is filed under
 * BracketedParametrizedSymbolPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;

public class OptionalParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(OptionalParametrizedSymbolPattern.class);



    private static OptionalParametrizedSymbolPattern instance;

    public static OptionalParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new OptionalParametrizedSymbolPattern();
        }
        return instance;
    }

    private OptionalParametrizedSymbolPattern() {
        // Only the outer brackets differ from the Simple, ZeroOrMore and OneOrMore forms; the
        // content slot and the superpattern are identical. A change to what may appear inside the
        // brackets therefore belongs in OrParametrizedSymbolPattern.
        super(NAME, new Syntax(" '[' <##0> ']' ", OrParametrizedSymbolPattern.NAME ), BracketedParametrizedSymbolPattern.getInstance());
    }

    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
