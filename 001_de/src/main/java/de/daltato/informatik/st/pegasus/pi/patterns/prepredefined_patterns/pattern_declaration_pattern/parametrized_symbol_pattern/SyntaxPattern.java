/*
 * A name-only singleton with no syntax. OrParametrizedSymbolPattern lists it as a second
 * superpattern, so an alternation of sequences also counts as a syntax.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class SyntaxPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(SyntaxPattern.class);


    private static SyntaxPattern instance;

    public static SyntaxPattern get(){
        if (instance == null) {
            instance = new SyntaxPattern();
        }
        return instance;
    }

    private SyntaxPattern() {
        // Created on the first get() call; later calls reuse the same instance.
        super(NAME);
    }

}
