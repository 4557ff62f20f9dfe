/*
 * Defines the one shared pattern for "evaluate ( ... )" when its argument is a parse tree rather
 * than an instruction. It uses the same keyword as the instruction form and differs only in the
 * argument pattern named in the syntax. Applying it first evaluates the argument to get a
 * parse-tree symbol. It then hands that symbol to the shared interpreter for a second evaluation
 * in the current context.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.interpreter_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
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

public class EvaluationPattern extends PredefinedPattern {
    public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass( EvaluationPattern.class );

    private static EvaluationPattern instance = null;
    public static EvaluationPattern get ( ) {
        if ( instance == null ) {
            instance = new EvaluationPattern();
        }
        return instance;
    }

    private EvaluationPattern() {
        // <##0> is filled by PiParseTreePattern.NAME, the first name after the template, and the
        // colon gives it the label parse_tree that the meaning resolves below.
        super( NAME, new Syntax( "\"evaluate\" \"(\" <##0>:parse_tree \")\"", PiParseTreePattern.NAME ), new PredefinedMeaning() {
            @Override
            public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
                PiParsedSymbol parseTreeSymbol = piEvaluationContext.resolveAndEvaluatePredefinedReference( "parse_tree" );
                PiInterpreter interpreter = PiInterpreter.get();
                // The caller's evaluation context is passed straight on rather than a new one
                // being made here, so the tree is evaluated where this instruction runs.
                return interpreter.evaluate(parseTreeSymbol, piEvaluationContext);
            }
        }, InstructionPattern.get() );
    }


}
