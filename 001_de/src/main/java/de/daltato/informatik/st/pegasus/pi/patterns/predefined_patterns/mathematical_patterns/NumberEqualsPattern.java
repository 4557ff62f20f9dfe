/*
 * Defines predefined numeric equality. The syntax matches two number operands separated by an
 * equals sign or a double equals sign. The meaning parses both evaluated operands as floats,
 * compares them and returns "true" or "false" under the boolean pattern. One shared instance is
 * built lazily by get.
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

public class NumberEqualsPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(
            NumberEqualsPattern.class);

    private static NumberEqualsPattern instance;

    /**
     * Constructs the instance on the first request; all later requests reuse it.
     */
    public static NumberEqualsPattern get() {
        if (instance == null) instance = new NumberEqualsPattern();
        return instance;
    }

    private NumberEqualsPattern() {
        // Both slots take the number pattern, and the labels i and j are the names the meaning
        // resolves, in that order.
        super(
                NAME,
                new Syntax("<##0>:i ('=' |\u00a0'==') <##1>:j", NumberPattern.NAME, NumberPattern.NAME),
                new PredefinedMeaning() {
                    @Override
                    public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
                            throws InterpreterException, PiReturnValue {
                        PiParsedSymbol i = piEvaluationContext.resolveAndEvaluatePredefinedReference(
                                "i");
                        PiParsedSymbol j = piEvaluationContext.resolveAndEvaluatePredefinedReference(
                                "j");

                        // Comparing parsed floats rather than strings makes "1" and "1.0" equal.
                        // Float precision also makes "16777217" equal "16777216", because both
                        // parse to 16777216. Operand text that is not a number throws
                        // NumberFormatException.
                        return new PiParsedSymbol(
                                Boolean.toString(
                                        Float.parseFloat(i.getString()) == Float.parseFloat(j.getString())),
                                BooleanPattern.get()
                        );
                    }
                },
                BooleanPattern.get()
        );
    }
}
