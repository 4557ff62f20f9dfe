/*
 * A singleton for control signs: '%' followed by 'NWS' or 'WS'. Unlike the symbol patterns, it is
 * given no superpattern. UnaryParametrizedSymbolPattern uses it by name as the optional prefix
 * before a bracketed symbol.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class ControlSignPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(ControlSignPattern.class);



    private static ControlSignPattern instance;

    public static ControlSignPattern get(){
        if (instance == null) {
            instance = new ControlSignPattern();
        }
        return instance;
    }

    private ControlSignPattern() {
        // No slot names are passed, so the syntax is built only from literals. '%NWS' and '%WS'
        // are the two sign texts it accepts.
        super(NAME,new Syntax(" %NWS ( '%' ('NWS' | 'WS') ) "));
    }

}
