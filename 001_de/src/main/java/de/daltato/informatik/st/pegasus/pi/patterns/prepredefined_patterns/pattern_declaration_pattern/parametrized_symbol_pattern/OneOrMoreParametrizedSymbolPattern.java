/*
 * A bracketed form that wraps an alternation in the ⁅ and ⁆ brackets, filed under
 * BracketedParametrizedSymbolPattern. Its content, OrParametrizedSymbolPattern, reaches back here
 * through Sequence, Unary and Bracketed, which makes the grammar recursive.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;

public class OneOrMoreParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(OneOrMoreParametrizedSymbolPattern.class);



    private static OneOrMoreParametrizedSymbolPattern instance;

    public static OneOrMoreParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new OneOrMoreParametrizedSymbolPattern();
        }
        return instance;
    }

    private OneOrMoreParametrizedSymbolPattern() {
        // The recursion is expressed through NAME strings and not through getInstance() calls, so
        // constructing these singletons never loops.
        super(NAME, new Syntax(" '⁅' <##0> '⁆' ", OrParametrizedSymbolPattern.NAME ), BracketedParametrizedSymbolPattern.getInstance());
    }

    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
