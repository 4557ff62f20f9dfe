/*
 * A singleton meaning pattern whose syntax is a single instruction, with MeaningPattern as its
 * superpattern. It mirrors FunctionalMeaningPattern except for the type that fills the slot.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.meaning_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class ImperativeMeaningPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(ImperativeMeaningPattern.class);



    private static ImperativeMeaningPattern instance;

    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static ImperativeMeaningPattern get(){
        if (instance == null) {
            instance = new ImperativeMeaningPattern();
        }
        return instance;
    }

    private ImperativeMeaningPattern() {
        // Only InstructionPattern.NAME is read here, so the slot is bound to the instruction
        // pattern by name and not by instance.
        super(NAME, new Syntax("<##0>", InstructionPattern.NAME), MeaningPattern.get());
    }

}
