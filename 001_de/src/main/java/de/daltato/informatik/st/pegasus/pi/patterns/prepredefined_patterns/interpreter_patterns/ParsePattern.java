/*
 * Defines the one shared pattern for "parse ( ... )", which takes a quoted character string and
 * returns the interpreter's parse of that text without running it. The argument is resolved and
 * evaluated, its string content is passed to the shared interpreter's parse method, and the
 * resulting symbol is returned. It follows the interpret pattern step for step; only the
 * interpreter method called differs.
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

public class ParsePattern extends PredefinedPattern {
    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass( ParsePattern.class );

    private static ParsePattern instance = null;
    public static ParsePattern get ( ) {
        if ( instance == null ) {
            instance = new ParsePattern();
        }
        return instance;
    }

    private ParsePattern() {
        // The keyword is parse, and <##0> takes QuotedCharacterStringPattern.NAME under the label
        // character_string used for the lookup below.
        super( NAME, new Syntax( "\"parse\" \"(\" <##0>:character_string \")\"", QuotedCharacterStringPattern.NAME ), new PredefinedMeaning() {
            @Override
            public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
                PiParsedSymbol characterStringSymbol = piEvaluationContext.resolveAndEvaluatePredefinedReference( "character_string" );
                try {
                    // Parse errors in the given text arise from this call, which is why it sits
                    // inside the try block.
                    return PiInterpreter.get().parse(characterStringSymbol.getString());
                } catch (CannotParseSymbolException exception) {
                    // Rewrapping turns a failure to parse the argument text into an evaluation
                    // failure of this instruction and keeps only the message.
                    throw new CannotEvaluateSymbolException(exception.getMessage());
                }
            }
        }, InstructionPattern.get() );
    }


}
