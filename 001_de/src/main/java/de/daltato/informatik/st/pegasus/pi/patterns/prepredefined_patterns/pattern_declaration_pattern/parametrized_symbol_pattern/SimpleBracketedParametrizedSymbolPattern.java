/*
 * A plain grouping form: an alternation wrapped in round brackets. Like the Optional, ZeroOrMore
 * and OneOrMore forms, it is filed under BracketedParametrizedSymbolPattern. Round brackets group
 * alternatives in the same way that ControlSignPattern and UnaryParametrizedSymbolPattern use '('
 * ... ')' inside their own syntax strings.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;

public class SimpleBracketedParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(SimpleBracketedParametrizedSymbolPattern.class);



    private static SimpleBracketedParametrizedSymbolPattern instance;

    public static SimpleBracketedParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new SimpleBracketedParametrizedSymbolPattern();
        }
        return instance;
    }

    private SimpleBracketedParametrizedSymbolPattern() {
        // BracketedParametrizedSymbolPattern.getInstance() runs before this object is constructed,
        // so the parent singleton exists first.
        super(NAME, new Syntax(" '(' <##0> ')' ", OrParametrizedSymbolPattern.NAME), BracketedParametrizedSymbolPattern.getInstance());
    }

    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
