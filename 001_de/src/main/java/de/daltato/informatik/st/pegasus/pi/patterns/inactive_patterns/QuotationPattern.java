/*
 * Defines a shared data type pattern for a quoted symbol: the quotation start symbol, then one
 * symbol bound as "symbol", then the quotation end symbol.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.inactive_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.DataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.SymbolPattern;

public class QuotationPattern extends PredefinedPattern {
    public static final String NAME =
            AbstractPattern.getPatternNameFromJavaPatternClass(QuotationPattern.class);
    private static QuotationPattern instance = null;

    public static QuotationPattern get() {
        if(instance == null)
            instance = new QuotationPattern();
        return instance;
    }

    private QuotationPattern() {
        super(NAME,
                new Syntax("'##1' <##0>:symbol '##2'", SymbolPattern.NAME,
                        PiInterpreter.getQuotationStartSymbol(), PiInterpreter.getQuotationEndSymbol()),
                DataTypePattern.get());
    }
}
