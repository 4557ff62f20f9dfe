/*
 * One element of a sequence. It is either a basic symbol, or a bracketed symbol optionally
 * preceded by a control sign. In both cases, ':' and a label may follow. It sits directly under
 * the root ParametrizedSymbolPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.LabelPattern;

public class UnaryParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(UnaryParametrizedSymbolPattern.class);



    private static UnaryParametrizedSymbolPattern instance;

    public static UnaryParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new UnaryParametrizedSymbolPattern();
        }
        return instance;
    }

    private UnaryParametrizedSymbolPattern() {
        // The four names fill <##0> to <##3> in order: Basic, ControlSign, Bracketed and Label.
        // For example, '%WS' followed by a round-bracketed group and then ':' and a label uses
        // slots 1, 2 and 3, while a lone slot symbol uses only slot 0. Reordering these arguments
        // would rebind the slots without any error.
        super(NAME,new Syntax(" (<##0> | [<##1>] <##2>) [':' <##3>] ",
                BasicParametrizedSymbolPattern.NAME,
                ControlSignPattern.NAME,
                BracketedParametrizedSymbolPattern.NAME,
                LabelPattern.NAME ),
                ParametrizedSymbolPattern.get());
    }

    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
