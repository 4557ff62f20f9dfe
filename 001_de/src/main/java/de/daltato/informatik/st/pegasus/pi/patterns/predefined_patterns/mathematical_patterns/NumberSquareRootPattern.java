/*
 * Defines a predefined square root. The syntax matches the word square_root followed by one number
 * operand in parentheses. The meaning parses the evaluated operand as a float, takes its square
 * root and returns it as text under the float pattern. The single instance is created on the first
 * call to get.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.mathematical_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.FloatPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.NumberPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.InterpreterException;

public class NumberSquareRootPattern extends PredefinedPattern {

    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(
            NumberSquareRootPattern.class);

    private static NumberSquareRootPattern instance;

    /**
     * Builds the instance on the first call and returns that same object from then on.
     */
    public static NumberSquareRootPattern get() {
        if (instance == null) instance = new NumberSquareRootPattern();
        return instance;
    }

    private NumberSquareRootPattern() {
        // The quoted words and parentheses are fixed text; only slot ##0, labelled i, is an
        // operand.
        super(
                NAME,
                new Syntax("\"square_root\" \"(\" <##0>:i \")\"", NumberPattern.NAME),
                new PredefinedMeaning() {
                    @Override
                    public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
                            throws InterpreterException, PiReturnValue {
                        PiParsedSymbol i = piEvaluationContext.resolveAndEvaluatePredefinedReference("i");

                        // Math.sqrt works on double, so the float is widened and the root narrowed
                        // back to float before printing: "2" yields "1.4142135", "9" yields "3.0",
                        // and a negative operand yields "NaN" rather than an exception.
                        return new PiParsedSymbol(
                                Float.toString((float)Math.sqrt(Float.parseFloat(i.getString()))),
                                FloatPattern.get()
                        );
                    }
                },
                FloatPattern.get()
        );
    }
}
