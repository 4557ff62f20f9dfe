/*
 * Defines the one shared pattern for "evaluate ( ... )" whose argument is parsed as an
 * instruction; applying it evaluates that argument and returns its result unchanged. The meaning
 * finds the argument through the label written after the colon in the syntax template. The
 * instruction pattern's single instance is passed as the last constructor argument.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.interpreter_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.InterpreterException;

/*
    This class implements the predefinition of a pi pattern.
 */

public class EvaluateInstructionPattern extends PredefinedPattern {
    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass( EvaluateInstructionPattern.class );

    /**
     * Created on the first call to get and reused afterwards, so every caller receives the same
     * instance.
     */
    private static EvaluateInstructionPattern instance = null;
    public static EvaluateInstructionPattern get ( ) {
        if ( instance == null ) {
            instance = new EvaluateInstructionPattern();
        }
        return instance;
    }

    private EvaluateInstructionPattern() {
        super( NAME, new Syntax( "\"evaluate\" \"(\" <##0>:instruction \")\"", InstructionPattern.NAME ), new PredefinedMeaning() {
            @Override
            public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
                // Resolving the "instruction" label both finds and evaluates the argument, and
                // that value becomes this pattern's result.
                return piEvaluationContext.resolveAndEvaluatePredefinedReference(
                            "instruction" ); /* according to the syntax there is <##0> */
            }
        }, InstructionPattern.get() );
    }
}
