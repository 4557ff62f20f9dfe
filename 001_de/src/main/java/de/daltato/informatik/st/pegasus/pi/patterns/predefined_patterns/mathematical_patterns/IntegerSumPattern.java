/*
 * Defines the predefined pattern for integer addition. Its syntax matches two integer operands
 * joined by a literal plus sign. Its meaning evaluates both operands, adds them as Java ints and
 * returns the sum as text under the integer pattern. A single shared instance is built on the
 * first call to get.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.mathematical_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.IntegerPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.InterpreterException;

public class IntegerSumPattern extends PredefinedPattern {

    /**
     * Pattern name derived from this class; a syntax can refer to this pattern by it, as this one
     * does with IntegerPattern.NAME.
     */
    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(
            IntegerSumPattern.class);

    private static IntegerSumPattern instance;

    /**
     * Creates the instance lazily on the first call; every later call returns that same object.
     */
    public static IntegerSumPattern get() {
        if (instance == null) instance = new IntegerSumPattern();
        return instance;
    }

    private IntegerSumPattern() {
        // The two pattern names fill syntax slots ##0 and ##1 in order, and their labels i and j
        // are the names the meaning resolves below.
        super(
                NAME,
                new Syntax("<##0>:i \"+\" <##1>:j", IntegerPattern.NAME, IntegerPattern.NAME),
                new PredefinedMeaning() {
                    @Override
                    public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
                            throws InterpreterException, PiReturnValue {
                        PiParsedSymbol i = piEvaluationContext.resolveAndEvaluatePredefinedReference("i");
                        PiParsedSymbol j = piEvaluationContext.resolveAndEvaluatePredefinedReference("j");

                        // Both operand strings go through Integer.parseInt, so text that is not a
                        // whole number within int range throws NumberFormatException, and the int
                        // addition wraps on overflow, e.g. 2147483647 + 1 gives "-2147483648".
                        return new PiParsedSymbol(
                                Integer.toString(Integer.parseInt(i.getString()) + Integer.parseInt(j.getString())),
                                IntegerPattern.get()
                        );
                    }
                },
                IntegerPattern.get()
        );
    }
}
