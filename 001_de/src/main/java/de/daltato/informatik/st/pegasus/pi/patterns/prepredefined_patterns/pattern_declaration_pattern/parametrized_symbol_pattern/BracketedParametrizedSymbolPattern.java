/*
 * Groups the bracketed symbol forms. The Optional, ZeroOrMore, OneOrMore and SimpleBracketed
 * patterns use it as their superpattern, and UnaryParametrizedSymbolPattern names it as one of its
 * alternatives.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;

public class BracketedParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(BracketedParametrizedSymbolPattern.class);



    private static BracketedParametrizedSymbolPattern instance;

    public static BracketedParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new BracketedParametrizedSymbolPattern();
        }
        return instance;
    }

    private BracketedParametrizedSymbolPattern() {
        // ParametrizedSymbolPattern.get() here yields the root singleton, creating it first if it
        // does not exist yet.
        super(NAME, ParametrizedSymbolPattern.get());
    }

    /**
     * Hides the root's static get(), so the class named in the call decides which singleton comes
     * back.
     */
    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
