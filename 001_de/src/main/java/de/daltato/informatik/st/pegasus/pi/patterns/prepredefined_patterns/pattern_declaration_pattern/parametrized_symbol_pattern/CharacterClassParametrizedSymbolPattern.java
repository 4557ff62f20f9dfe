/*
 * Matches character-class symbols introduced by a percent sign and files them under
 * BasicParametrizedSymbolPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.CharacterStringPattern;

public class CharacterClassParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(CharacterClassParametrizedSymbolPattern.class);



    private static CharacterClassParametrizedSymbolPattern instance;

    public static CharacterClassParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new CharacterClassParametrizedSymbolPattern();
        }
        return instance;
    }

    private CharacterClassParametrizedSymbolPattern() {
        // After the %NWS marker, the group lists the literal alternatives '%C', '%L', '%D', '%W'
        // and '%W-', or '%[' followed by a character string and ']'. That string fills <##0>
        // through CharacterStringPattern. The %NWS token is the same text that ControlSignPattern
        // accepts.
        super(NAME, new Syntax(" %NWS ( '%C' | '%L' | '%D' | '%W' | '%W-' | '%[' <##0> ']' ) ",
                CharacterStringPattern.NAME
                ),
                BasicParametrizedSymbolPattern.getInstance());
    }

    /**
     * Hides the root's get(), so CharacterClassParametrizedSymbolPattern.get() returns this
     * singleton.
     */
    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
