/*
 * The shared parent of the two meaning patterns. FunctionalMeaningPattern and
 * ImperativeMeaningPattern both pass this singleton as their superpattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.meaning_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class MeaningPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(MeaningPattern.class);



    private static MeaningPattern instance;

    public static MeaningPattern get(){
        if (instance == null) {
            instance = new MeaningPattern();
        }
        return instance;
    }

    private MeaningPattern() {
        // Only the name is passed here; this constructor supplies no syntax and no superpattern.
        super(NAME);
    }

}
