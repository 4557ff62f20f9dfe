/*
 * A parametrized symbol that consists only of a quoted character string. It is grouped with the
 * Slot and CharacterClass forms under BasicParametrizedSymbolPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.QuotedCharacterStringPattern;

public class ConstantParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(ConstantParametrizedSymbolPattern.class);



    private static ConstantParametrizedSymbolPattern instance;

    public static ConstantParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new ConstantParametrizedSymbolPattern();
        }
        return instance;
    }

    private ConstantParametrizedSymbolPattern() {
        // Unlike the Slot and CharacterClass forms, this syntax has no %NWS prefix, so the whole
        // match is the <##0> slot. Calling BasicParametrizedSymbolPattern.getInstance() also
        // ensures the root exists, so parents are always built before children.
        super(NAME,new Syntax("<##0>",
                QuotedCharacterStringPattern.NAME
                ),
                BasicParametrizedSymbolPattern.getInstance());
    }

    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
