/*
 * Defines the one shared pattern for "interpret ( ... )", which takes a quoted character string
 * and runs it as source text through the shared interpreter. The argument is evaluated first, and
 * its string content goes to the interpreter's interpret method. That call's result becomes this
 * pattern's value. Parse failures in the given text are reported as evaluation failures of this
 * instruction, so callers see one kind of error for both stages.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.interpreter_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.QuotedCharacterStringPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.CannotEvaluateSymbolException;
import name.obtalix.interpreter.CannotParseSymbolException;
import name.obtalix.interpreter.InterpreterException;

/*
    This class implements the predefinition of a pi pattern.
 */

public class InterpretePattern extends PredefinedPattern {
    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass( InterpretePattern.class );

    private static InterpretePattern instance = null;
    public static InterpretePattern get ( ) {
        if ( instance == null ) {
            instance = new InterpretePattern();
        }
        return instance;
    }

    private InterpretePattern() {
        // The single argument must match the quoted character string pattern, and its label
        // character_string is the name the meaning looks up.
        super( NAME, new Syntax( "\"interpret\" \"(\" <##0>:character_string \")\"", QuotedCharacterStringPattern.NAME ), new PredefinedMeaning() {
            @Override
            public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
                PiParsedSymbol characterStringSymbol = piEvaluationContext.resolveAndEvaluatePredefinedReference( "character_string" );
                try {
                    return PiInterpreter.get().interpret(characterStringSymbol.getString());
                } catch (CannotParseSymbolException exception) {
                    // Only the message is carried into the new exception; the original parse
                    // exception is not attached as its cause.
                    throw new CannotEvaluateSymbolException(exception.getMessage());
                }
            }
        }, InstructionPattern.get() );
    }


}
