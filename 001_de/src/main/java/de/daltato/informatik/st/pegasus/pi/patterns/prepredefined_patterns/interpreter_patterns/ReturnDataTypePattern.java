/*
 * Defines the one shared pattern for "return value", which ends the surrounding evaluation early
 * by throwing a PiReturnValue that carries the evaluated value. The value must match the input
 * data-type pattern and is evaluated before the throw, so the exception holds a result rather than
 * raw syntax. The meaning never returns normally; whichever caller catches PiReturnValue receives
 * the value.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.interpreter_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.InputDataTypePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.InterpreterException;

/*
    This class implements the predefinition of a pi pattern.
 */

public class ReturnDataTypePattern extends PredefinedPattern {
    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass( ReturnDataTypePattern.class );

    private static ReturnDataTypePattern instance = null;
    public static ReturnDataTypePattern get ( ) {
        if ( instance == null ) {
            instance = new ReturnDataTypePattern();
        }
        return instance;
    }

    private ReturnDataTypePattern() {
        // Unlike the evaluate, interpret, parse and rewrite templates, no parentheses surround the
        // argument: the keyword is followed directly by <##0>, labelled return_value.
        super(NAME,  new Syntax("'return' <##0>:return_value", InputDataTypePattern.NAME),  new PredefinedMeaning() {
            @Override
            public PiParsedSymbol doApplyTo ( PiEvaluationContext piEvaluationContext ) throws InterpreterException, PiReturnValue {
                PiParsedSymbol return_value = piEvaluationContext.resolveAndEvaluatePredefinedReference( "return_value" );
                // Throwing is the only way out of this method, so the declared PiParsedSymbol
                // return type is never produced here.
                throw new PiReturnValue(return_value);
            }
        }, InstructionPattern.get() );
    }


}
