/*
 * Defines the predefined pattern whose syntax is the single directive "%C" and whose superpattern
 * is LiteralPattern. Its one instance is created on demand through get().
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class CharacterPattern extends PredefinedPattern {

    /**
     * Set during class initialization, before any get() call can run the constructor that passes
     * it to super.
     */
    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(CharacterPattern.class);

    private static CharacterPattern instance = null;

    public static CharacterPattern get() {
        if (instance == null) {
            instance = new CharacterPattern();
        }

        return instance;
    }

    private CharacterPattern() {
        super(NAME, new Syntax(
                "%C"
        ), LiteralPattern.get());
    }
}
