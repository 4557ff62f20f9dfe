/*
 * A slot symbol: a pattern name between '<' and '>', preceded by the same %NWS marker as the
 * character-class form. It is filed under BasicParametrizedSymbolPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.PatternNamePattern;

public class SlotParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(SlotParametrizedSymbolPattern.class);



    private static SlotParametrizedSymbolPattern instance;

    public static SlotParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new SlotParametrizedSymbolPattern();
        }
        return instance;
    }

    private SlotParametrizedSymbolPattern() {
        // Only PatternNamePattern.NAME is read here. That name is derived from the class by
        // getPatternNameFromJavaPatternClass, so renaming that class changes the name, and this
        // reference follows it automatically.
        super(NAME,new Syntax(" %NWS ( '<' <##0> '>' ) ",
                PatternNamePattern.NAME),
                BasicParametrizedSymbolPattern.getInstance());
    }

    /**
     * Hides the root's get(), so SlotParametrizedSymbolPattern.get() returns this singleton.
     */
    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
