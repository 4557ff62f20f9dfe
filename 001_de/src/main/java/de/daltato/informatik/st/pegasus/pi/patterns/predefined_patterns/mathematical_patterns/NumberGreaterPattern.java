/*
 * Defines the predefined greater-than test on numbers. The syntax matches two number operands
 * around a '>' sign. The meaning parses both evaluated operands as floats and returns whether the
 * left one is strictly larger, as "true" or "false" under the boolean pattern. A single instance
 * is created lazily through get.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.mathematical_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.BooleanPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.NumberPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.InterpreterException;

public class NumberGreaterPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(
            NumberGreaterPattern.class);

    private static NumberGreaterPattern instance;

    /**
     * Creates the instance when first asked for it, then keeps returning that one object.
     */
    public static NumberGreaterPattern get() {
        if (instance == null) instance = new NumberGreaterPattern();
        return instance;
    }

    private NumberGreaterPattern() {
        // The left operand fills slot ##0 with label i and the right fills ##1 with label j, so i
        // is the larger side when the result is true.
        super(
                NAME,
                new Syntax("<##0>:i '>' <##1>:j", NumberPattern.NAME, NumberPattern.NAME),
                new PredefinedMeaning() {
                    @Override
                    public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
                            throws InterpreterException, PiReturnValue {
                        PiParsedSymbol i = piEvaluationContext.resolveAndEvaluatePredefinedReference("i");
                        PiParsedSymbol j = piEvaluationContext.resolveAndEvaluatePredefinedReference("j");

                        // The comparison is strict: "3" against "2.5" gives true, while equal
                        // values such as "2" and "2.0" give false. Non-numeric operand text throws
                        // NumberFormatException.
                        return new PiParsedSymbol(
                                Boolean.toString(
                                        Float.parseFloat(i.getString()) > Float.parseFloat(j.getString())),
                                BooleanPattern.get()
                        );
                    }
                },
                BooleanPattern.get()
        );
    }
}
