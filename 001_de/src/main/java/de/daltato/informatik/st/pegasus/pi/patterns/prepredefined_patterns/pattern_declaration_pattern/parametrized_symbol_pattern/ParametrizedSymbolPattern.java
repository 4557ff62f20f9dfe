/*
 * The root of the parametrized-symbol hierarchy. Its own singleton comes from the private
 * constructor and has only a name. The two protected constructors let subclasses pass a name, an
 * optional Syntax and their superpatterns straight to PredefinedPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class ParametrizedSymbolPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(ParametrizedSymbolPattern.class);



    private static ParametrizedSymbolPattern instance;

    /**
     * Every subclass declares a static get() that hides this one, so
     * ParametrizedSymbolPattern.get() is the only call that returns the root.
     */
    public static ParametrizedSymbolPattern get(){
        if (instance == null) {
            instance = new ParametrizedSymbolPattern();
        }
        return instance;
    }

    private ParametrizedSymbolPattern() {
        super(NAME);
    }

    /**
     * Used by the grouping subclasses, Basic and Bracketed, which declare no syntax.
     */
    protected ParametrizedSymbolPattern(String name, Pattern... superpatterns) {
        super(name, superpatterns);
    }

    /**
     * Used by the concrete symbol forms, whose Syntax refers to its slot patterns by NAME.
     */
    protected ParametrizedSymbolPattern(String name, Syntax syntax, Pattern... superpatterns) {
        super(name, syntax, superpatterns);
    }

}
