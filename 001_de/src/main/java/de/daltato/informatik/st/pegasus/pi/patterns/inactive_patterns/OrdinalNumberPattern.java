/*
 * Defines a shared data type pattern for English ordinals, written either as the words first to
 * third or as an integer with a suffix.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.inactive_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.DataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class OrdinalNumberPattern extends PredefinedPattern {
    public static final String NAME =
            AbstractPattern.getPatternNameFromJavaPatternClass(OrdinalNumberPattern.class);
    private static OrdinalNumberPattern instance = null;

    public static OrdinalNumberPattern get() {
        if(instance == null)
            instance = new OrdinalNumberPattern();
        return instance;
    }

    private OrdinalNumberPattern() {
        // The suffix may be any of th, st, nd or rd, so "4th" and "22nd" both match. Written-out
        // words past "third" are not among the alternatives.
        super(NAME, new Syntax(" \"first\" | \"second\" | \"third\" | $INTEGER (\"th\" | \"st\" | \"nd\" | \"rd\") "),
                DataTypePattern.get());
    }
}
