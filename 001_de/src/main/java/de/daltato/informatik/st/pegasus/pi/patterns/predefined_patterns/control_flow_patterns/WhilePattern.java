/*
 * Defines the while loop instruction: "while", a parenthesised boolean and one body instruction.
 * Its meaning evaluates the condition and checks that it is exactly "true" or "false". While it is
 * "true", the meaning evaluates the body and then the condition again. It returns its own parsed
 * symbol, so the loop has no value of its own.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.control_flow_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.BooleanPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.debug.Validator;
import name.obtalix.interpreter.InterpreterException;

public class WhilePattern extends PredefinedPattern
{
    public static final String NAME =
            AbstractPattern.getPatternNameFromJavaPatternClass(WhilePattern.class);
    private static WhilePattern instance = null;

    public static WhilePattern get() {
        if(instance == null)
            instance = new WhilePattern();
        return instance;
    }

    private WhilePattern() {
        super(NAME,
                // No trailing [';']: it made "while (c) i;" ambiguous with the optional ';' after
                // each instruction of a block or program.
                new Syntax("\"while\" \"(\"<##0>:boolean\")\" <##1>:instruction",
                        BooleanPattern.NAME, InstructionPattern.NAME),
                new PredefinedMeaning()
                {
                    @Override
                    public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
                            throws InterpreterException, PiReturnValue
                    {
                        PiParsedSymbol bool = piEvaluationContext.resolveAndEvaluatePredefinedReference("boolean");
                        Validator.check(bool.getString().equals("true") || bool.getString().equals("false"),
                                "Cannot logically interpret result ##0!", bool.getString());
                        // A condition that is "false" at the start runs the body zero times. The
                        // loop ends only when a re-evaluation gives "false" or a call throws.
                        while(bool.getString().equals("true"))
                        {
                            // Unlike IfThenElsePattern, the body is evaluated through the current
                            // context, and its result is discarded.
                            piEvaluationContext.resolveAndEvaluatePredefinedReference("instruction");
                            // The condition is re-evaluated after every pass, so changes made by
                            // the body take effect. Each new result is checked the same way as the
                            // first.
                            bool = piEvaluationContext.resolveAndEvaluatePredefinedReference("boolean");
                            Validator.check(bool.getString().equals("true") || bool.getString().equals("false"),
                                    "Cannot logically interpret result ##0!", bool.getString());
                        }
                        return piEvaluationContext.getOwnParsedSymbol();
                    }
                },
                InstructionPattern.get());
    }
}
