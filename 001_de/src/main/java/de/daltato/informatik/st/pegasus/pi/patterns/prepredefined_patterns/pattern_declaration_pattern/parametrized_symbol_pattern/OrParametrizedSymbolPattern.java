/*
 * An alternation of sequences: SequenceParametrizedSymbolPattern matches separated by '|'. It is
 * the only pattern here with two superpatterns, the root ParametrizedSymbolPattern and
 * SyntaxPattern. It is also the content of all four bracketed forms.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;

public class OrParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(OrParametrizedSymbolPattern.class);



    private static OrParametrizedSymbolPattern instance;

    public static OrParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new OrParametrizedSymbolPattern();
        }
        return instance;
    }

    private OrParametrizedSymbolPattern() {
        // Both <##0> markers refer to the same single name argument, so one name serves every
        // repeated position. For example, three alternatives separated by two bars yield three
        // sequence matches.
        super(NAME, new Syntax("<##0> { '|' <##0> }", SequenceParametrizedSymbolPattern.NAME),
                ParametrizedSymbolPattern.get(), SyntaxPattern.get());
    }

    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
