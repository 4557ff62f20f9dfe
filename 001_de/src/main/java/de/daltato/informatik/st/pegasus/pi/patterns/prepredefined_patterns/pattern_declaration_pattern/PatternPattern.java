/*
 * Grammar for the body of a declaration, which PatternDeclarationPattern reads through the labels
 * pattern_name, syntax, first_super_pattern, super_patterns and meaning.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.meaning_patterns.MeaningPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern.SyntaxPattern;

public class PatternPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(PatternPattern.class);

    private static PatternPattern instance = null;

    public static PatternPattern get() {
        if (instance == null) {
            instance = new PatternPattern();
        }

        return instance;
    }

    private PatternPattern() {
        // Three alternatives are accepted: a name alone, a name with ≔ or := and a syntax, or ≔/:=
        // with a syntax alone. Then come an optional ⇒/=> list of superpattern names, with the
        // rest collected as super_patterns, and an optional ➞/-> meaning. Indices follow the
        // argument order, so <##3> reuses PatternNamePattern for superpattern names.
        super(NAME, new Syntax(
                " ( <##0>:pattern_name | <##0>:pattern_name ('\u2254' | ':=') <##1>:syntax  | ('\u2254' | ':=') <##1>:syntax )" +
                    " [ ('\u21d2' |\u00a0'=>') <##3>:first_super_pattern { ',' <##3>:super_pattern}:super_patterns]" +
                    " [ ('\u279e' |\u00a0'->') <##2>:meaning ]"
                , PatternNamePattern.NAME, SyntaxPattern.NAME, MeaningPattern.NAME, PatternNamePattern.NAME));
    }
}
