/*
 * Defines the conditional instruction: "if", a parenthesised boolean, an instruction and an
 * optional else branch. Its meaning evaluates the condition, requires it to be exactly "true" or
 * "false", and then runs at most one branch in a fresh evaluation context. In every case it
 * returns its own parsed symbol, so the statement carries no value.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.control_flow_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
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

public class IfThenElsePattern extends PredefinedPattern {
    public static final String NAME =
            AbstractPattern.getPatternNameFromJavaPatternClass(IfThenElsePattern.class);
    private static IfThenElsePattern instance = null;

    public static IfThenElsePattern get() {
        if(instance == null)
            instance = new IfThenElsePattern();
        return instance;
    }

    private IfThenElsePattern() {
        super(NAME,
                // A ';' only before 'else': a trailing [';'] here made "if (c) i;" ambiguous
                // with the optional ';' after each instruction of a block or program.
                new Syntax("\"if\" \"(\"<##0>:boolean\")\" <##1>:if-instruction " +
                        "[[';'] 'else' <##1>:else-instruction]", BooleanPattern.NAME, InstructionPattern.NAME),
                new PredefinedMeaning() {
                    @Override
                    public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
                            throws InterpreterException, PiReturnValue {
                        PiParsedSymbol bool = piEvaluationContext.resolveAndEvaluatePredefinedReference("boolean");
                        // The if branch is only resolved here, not evaluated. It runs below, and
                        // only when the condition holds.
                        PiParsedSymbol ifInstruction = piEvaluationContext.resolvePredefinedReference("if-instruction");
                        PiEvaluationContext newContext;
                        // Any other result, for example "1" or "TRUE", fails the check, and ##0 in
                        // the message is replaced by that value.
                        Validator.check(bool.getString().equals("true") || bool.getString().equals("false"),
                                "Cannot logically interpret result ##0!", bool.getString());
                        if(bool.getString().equals("true")) {
                            // The chosen branch is evaluated in a context built from the caller's
                            // context symbol and the branch instruction.
                            newContext =
                                    new PiEvaluationContext(piEvaluationContext.getContextParsedSymbol(), ifInstruction);
                            PiInterpreter.get().evaluate(ifInstruction, newContext);
                        }else if(piEvaluationContext.referencePresent("else-instruction")) {
                            PiParsedSymbol elseInstruction =
                                    piEvaluationContext.resolvePredefinedReference("else-instruction");
                            newContext =
                                    new PiEvaluationContext(piEvaluationContext.getContextParsedSymbol(), elseInstruction);
                            PiInterpreter.get().evaluate(elseInstruction, newContext);
                        }
                        // Branch results are discarded, and a PiReturnValue raised inside a branch
                        // is not caught here.
                        return piEvaluationContext.getOwnParsedSymbol();
                    }
                },
                InstructionPattern.get());
    }
}
