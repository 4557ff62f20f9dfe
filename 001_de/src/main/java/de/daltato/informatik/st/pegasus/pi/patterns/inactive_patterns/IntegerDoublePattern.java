/*
 * Defines a pattern that matches an integer followed by "*" and "2" and evaluates to twice that
 * integer. Its meaning reads the integer bound as "i", doubles it and returns the result as a new
 * symbol typed by IntegerPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.inactive_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.IntegerPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.InterpreterException;

public class IntegerDoublePattern extends PredefinedPattern {
    public static final String NAME =
            AbstractPattern.getPatternNameFromJavaPatternClass(IntegerDoublePattern.class);
    private static IntegerDoublePattern instance = null;

    /**
     * Builds the shared instance on the first call and hands back that same instance on every
     * later call.
     */
    public static IntegerDoublePattern get() {
        if(instance == null)
            instance = new IntegerDoublePattern();
        return instance;
    }

    private IntegerDoublePattern() {
        super(NAME,
                new Syntax("<##0>:i \"*\" \"2\" ", IntegerPattern.NAME),
                new PredefinedMeaning() {
                    @Override
                    public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
                            throws InterpreterException, PiReturnValue {
                        // The operand is evaluated before doubling. For example, with i = "21" the
                        // result is the string "42", and with "-5" it is "-10".
                        PiParsedSymbol integer = piEvaluationContext.resolveAndEvaluatePredefinedReference("i");
                        // Doubling uses long arithmetic, so no result wraps. Text outside int
                        // range makes parseInt throw.
                        return new PiParsedSymbol(Long.toString(2L*Integer.parseInt(integer.getString())),
                                IntegerPattern.get());
                    }
                },
                IntegerPattern.get());
    }
}
