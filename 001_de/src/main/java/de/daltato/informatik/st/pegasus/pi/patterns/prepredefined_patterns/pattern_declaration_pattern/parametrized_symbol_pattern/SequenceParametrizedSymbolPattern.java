/*
 * A sequence of unary symbols, written in the brace notation that
 * ZeroOrMoreParametrizedSymbolPattern declares. A sequence may therefore hold any number of
 * UnaryParametrizedSymbolPattern matches, including none. OrParametrizedSymbolPattern joins
 * several sequences with '|'.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;

public class SequenceParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(SequenceParametrizedSymbolPattern.class);



    private static SequenceParametrizedSymbolPattern instance;

    public static SequenceParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new SequenceParametrizedSymbolPattern();
        }
        return instance;
    }

    private SequenceParametrizedSymbolPattern() {
        // The superpattern is the root and not Basic or Bracketed, because a sequence is not
        // itself one of the symbol forms those groups collect.
        super(NAME, new Syntax("{ <##0> }", UnaryParametrizedSymbolPattern.NAME), ParametrizedSymbolPattern.get());
    }

    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
