/*
 * Defines the predefined less-than test on numbers. The syntax matches two number operands around
 * a '<' sign. The meaning parses both evaluated operands as floats and returns whether the left
 * one is strictly smaller, as "true" or "false" under the boolean pattern. One shared instance
 * comes from get.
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

public class NumberSmallerPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(
            NumberSmallerPattern.class);

    private static NumberSmallerPattern instance;

    /**
     * Lazily constructs the instance on the first call; subsequent calls return the same object.
     */
    public static NumberSmallerPattern get() {
        if (instance == null) instance = new NumberSmallerPattern();
        return instance;
    }

    private NumberSmallerPattern() {
        // Slot ##0, labelled i, is the left operand and slot ##1, labelled j, the right; the
        // meaning reads them by these labels.
        super(
                NAME,
                new Syntax("<##0>:i '<' <##1>:j", NumberPattern.NAME, NumberPattern.NAME),
                new PredefinedMeaning() {
                    @Override
                    public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
                            throws InterpreterException, PiReturnValue {
                        PiParsedSymbol i = piEvaluationContext.resolveAndEvaluatePredefinedReference("i");
                        PiParsedSymbol j = piEvaluationContext.resolveAndEvaluatePredefinedReference("j");

                        // The comparison is strict: "1.5" against "2" gives true, while "2"
                        // against "2.0" gives false because they parse to the same float. Text
                        // that is not a number throws NumberFormatException.
                        return new PiParsedSymbol(
                                Boolean.toString(
                                        Float.parseFloat(i.getString()) < Float.parseFloat(j.getString())),
                                BooleanPattern.get()
                        );
                    }
                },
                BooleanPattern.get()
        );
    }
}
