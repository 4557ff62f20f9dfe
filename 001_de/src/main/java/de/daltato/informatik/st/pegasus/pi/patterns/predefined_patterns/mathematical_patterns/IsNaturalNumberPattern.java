/*
 * Defines a predefined test of whether a number is a natural number. The syntax matches a number
 * followed by the element-of sign and the ℕ symbol. The meaning parses the evaluated number as a
 * float and returns "true" or "false" under the boolean pattern. One shared instance is created on
 * the first call to get.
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

public class IsNaturalNumberPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(
            IsNaturalNumberPattern.class);

    private static IsNaturalNumberPattern instance;

    /**
     * Builds the instance on the first call and hands out that same object afterwards.
     */
    public static IsNaturalNumberPattern get() {
        if (instance == null) instance = new IsNaturalNumberPattern();
        return instance;
    }

    /**
     * The single slot ##0 is labelled number, which is the reference name the meaning resolves.
     */
    private IsNaturalNumberPattern() {
        super(
                NAME,
                new Syntax("<##0>:number '∈' '\u2115' ", NumberPattern.NAME),
                new PredefinedMeaning() {
                    @Override
                    public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
                            throws InterpreterException, PiReturnValue {
                        PiParsedSymbol numberSymbol =
                                piEvaluationContext.resolveAndEvaluatePredefinedReference("number");
                        // Parsing as a float accepts fractional text such as "2.5"; text that is
                        // not a number throws NumberFormatException.
                        float number = Float.parseFloat(numberSymbol.getString());
                        // The cast comparison keeps only whole values and the positive check
                        // excludes zero and negatives: "3" gives true, "2.5" gives false because
                        // 2.5 differs from 2, and "0" gives false. 3e9 also gives false, because
                        // the cast clamps it to 2147483647.
                        return new PiParsedSymbol(
                                Boolean.toString(number == ((int)number) && number>0),
                                BooleanPattern.get()
                        );
                    }
                },
                BooleanPattern.get()
        );
    }
}
