/*
 * Implements the declare_pattern instruction: a predefined meaning reads the parts of a parsed
 * declaration from the evaluation context, builds a UserDefinedPattern from them and registers it
 * with the PiInterpreter singleton. Parts are looked up under the "pattern." prefix because the
 * syntax labels the PatternPattern match as pattern, and that grammar's own labels supply the
 * rest. Which of name, syntax and meaning are present decides the constructor used, and
 * superpattern names are resolved to registered patterns before construction. The declaration
 * evaluates to its own parsed symbol.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.user_defined_patterns.UserDefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.user_defined_patterns.UserDefinedPattern;

import java.util.ArrayList;
import java.util.List;

import name.obtalix.interpreter.CannotEvaluateSymbolException;
import name.obtalix.interpreter.InterpreterException;

public class PatternDeclarationPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(PatternDeclarationPattern.class);

    private static PatternDeclarationPattern instance = null;

    public static PatternDeclarationPattern get() {
        if (instance == null) {
            instance = new PatternDeclarationPattern();
        }

        return instance;
    }

    private PatternDeclarationPattern() {
        super(NAME, new Syntax(
                " 'declare_pattern' <##0>:pattern"
           , PatternPattern.NAME), new PredefinedMeaning() {
            @Override
            public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
                // Rejects a declaration with neither a name nor a syntax before anything is
                // resolved or looked up.
                if (!(piEvaluationContext.referencePresent("pattern.pattern_name") ||
                      piEvaluationContext.referencePresent("pattern.syntax"))
                ) {
                    throw new CannotEvaluateSymbolException(
                            "A pattern must at least have either a name or a syntax!"
                    );
                }

                String patternName = null;
                Syntax syntax = null;
                UserDefinedMeaning meaning = null;
                List<Pattern> superpatterns = new ArrayList<>();

                if (piEvaluationContext.referencePresent("pattern.pattern_name")) {
                    patternName = piEvaluationContext.resolveAndEvaluatePredefinedReference("pattern.pattern_name").getString();
                }

                if (piEvaluationContext.referencePresent("pattern.syntax")) {
                    // Unlike the name, the syntax reference is resolved without being evaluated,
                    // and its string becomes the new Syntax.
                    syntax = new Syntax(
                                piEvaluationContext.resolvePredefinedReference("pattern.syntax").getString()
                            );
                }

                if (piEvaluationContext.referencePresent("pattern.meaning")) {
                    PiParsedSymbol meaningParsedSymbol = piEvaluationContext.resolvePredefinedReference("pattern.meaning");
                    // The meaning is kept as the resolved parsed symbol and wrapped; it is not
                    // evaluated here.
                    meaning = new UserDefinedMeaning(meaningParsedSymbol);
                }

                // The super_patterns list is read only after a first superpattern, matching the
                // grammar where both sit in one optional group. Each name is looked up with
                // getPatternByName, so the array keeps the source order.
                if (piEvaluationContext.referencePresent("pattern.first_super_pattern")) {
                    superpatterns.add(PiInterpreter.get().getPatternByName(
                            piEvaluationContext.resolveAndEvaluatePredefinedReference("pattern.first_super_pattern").getString()
                    ));

                    if (piEvaluationContext.referencePresent("pattern.super_patterns")) {
                        // Runs i from 0 to size minus one; for two extra names it reads
                        // super_patterns[0].super_pattern and super_patterns[1].super_pattern.
                        for (int i = 0; i <= piEvaluationContext.sizeOfReference("pattern.super_patterns") - 1; ++i) {
                            superpatterns.add(PiInterpreter.get().getPatternByName(
                                    piEvaluationContext.resolveAndEvaluatePredefinedReference("pattern.super_patterns[" + i + "].super_pattern").getString()
                            ));
                        }
                    }
                }

                UserDefinedPattern userDefinedPattern;

                // Five combinations are accepted. A name with a meaning but no syntax, such as
                // "Foo -> m", matches none of the branches, reaches the final else and throws.
                if (patternName != null && syntax == null && meaning == null) {
                    userDefinedPattern = new UserDefinedPattern(
                                patternName, superpatterns.toArray(new Pattern[superpatterns.size()])
                            );
                }
                else if (patternName != null && syntax != null && meaning == null) {
                    userDefinedPattern = new UserDefinedPattern(
                            patternName, syntax, superpatterns.toArray(new Pattern[superpatterns.size()])
                    );
                }
                else if (patternName != null && syntax != null && meaning != null) {
                    userDefinedPattern = new UserDefinedPattern(
                            patternName, syntax, meaning, superpatterns.toArray(new Pattern[superpatterns.size()])
                    );
                }
                else if (patternName == null && syntax != null && meaning == null) {
                    userDefinedPattern = new UserDefinedPattern(
                                    syntax, superpatterns.toArray(new Pattern[superpatterns.size()])
                            );
                }
                else if (patternName == null && syntax != null && meaning != null) {
                    userDefinedPattern = new UserDefinedPattern(
                            syntax, meaning, superpatterns.toArray(new Pattern[superpatterns.size()])
                    );
                }
                else {
                    throw new CannotEvaluateSymbolException(
                            "Invalid combination of pattern name, syntax and meaning!"
                    );
                }

                // Only named patterns are checked for duplicates; a syntax-only pattern skips the
                // check. ##0 in the message is paired with the name argument.
                if (userDefinedPattern.hasName() && PiInterpreter.get().hasPattern(userDefinedPattern)) {
                    throw new CannotEvaluateSymbolException(
                            "There is already a pattern with the name ##0!",
                            userDefinedPattern.getName()
                    );
                }

                // Registration comes only after every check above has passed, so a rejected
                // declaration registers nothing through this method.
                PiInterpreter.get().registerPattern(userDefinedPattern);

                // Returns the declaration's own parsed symbol as the result of evaluating it.
                return piEvaluationContext.getOwnParsedSymbol();
            }
        }, InstructionPattern.get());
    }
}
