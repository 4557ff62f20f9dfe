/*
 * Groups the basic, non-bracketed parametrized symbols. CharacterClass, Constant and Slot patterns
 * name it as their superpattern, and it sits under the root ParametrizedSymbolPattern without a
 * syntax of its own.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;

public class BasicParametrizedSymbolPattern extends ParametrizedSymbolPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(BasicParametrizedSymbolPattern.class);



    private static BasicParametrizedSymbolPattern instance;

    public static BasicParametrizedSymbolPattern getInstance() {
        if (instance == null) {
            instance = new BasicParametrizedSymbolPattern();
        }
        return instance;
    }

    private BasicParametrizedSymbolPattern() {
        super(NAME, ParametrizedSymbolPattern.get());
    }

    /**
     * This hides ParametrizedSymbolPattern.get(), so BasicParametrizedSymbolPattern.get() returns
     * this singleton, typed as the base class, rather than the root.
     */
    public static ParametrizedSymbolPattern get(){
        return getInstance();
    }

}
