/*
 * A singleton meaning pattern whose whole syntax is one slot filled by an input data type. Its
 * superpattern is MeaningPattern. The instance is built on the first get() call, and the same
 * object is returned afterwards.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.meaning_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.InputDataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class FunctionalMeaningPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(FunctionalMeaningPattern.class);



    private static FunctionalMeaningPattern instance;

    public static FunctionalMeaningPattern get(){
        if (instance == null) {
            instance = new FunctionalMeaningPattern();
        }
        return instance;
    }

    private FunctionalMeaningPattern() {
        // <##0> stands for the first name passed after the syntax string, so the syntax is exactly
        // one InputDataTypePattern match. MeaningPattern.get() runs before this object is built,
        // so the parent exists first.
        super(NAME, new Syntax("<##0>", InputDataTypePattern.NAME), MeaningPattern.get());
    }

}
