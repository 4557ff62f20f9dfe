package de.daltato.informatik.st.pegasus.pi.patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;

import name.obtalix.PrettyPrintable;
import name.obtalix.interpreter.InterpreterException;

/**
 * Base for pattern meanings. Callers go through applyTo and subclasses implement doApplyTo. The
 * side-effect flag is fixed at construction.
 */
public abstract class Meaning implements PrettyPrintable {
	protected boolean hasSideEffects;

	/**
	 * Meanings default to having no side effects.
	 */
	public Meaning(){
		this(false);
	}
	
	public Meaning(boolean hasSideEffects){
		this.hasSideEffects = hasSideEffects;
	}
	
	/**
	 * Applies this meaning by delegating to doApplyTo().
	 * @param context the current evaluation context at the subtree corresponding to the pattern
	 * @return the value after evaluation of this subtree
	 * @throws InterpreterException the interpreter could not evaluate the meaning
	 * @throws PiReturnValue if the evaluated symbol is a return value
	 */
	public PiParsedSymbol applyTo(PiEvaluationContext context) throws InterpreterException, PiReturnValue {
		return doApplyTo(context);
	}
	
	/**
	 * Evaluates the meaning of the pattern.
	 * The evaluation is dependent on the implementation of the concrete pattern class.
	 * @param context the current evaluation context at the subtree corresponding to the pattern
	 * @return the value after evaluation of this subtree
	 * @throws InterpreterException the interpreter could not evaluate the meaning
	 * @throws PiReturnValue if the evaluated symbol is a return value
	 */
	public abstract PiParsedSymbol doApplyTo(PiEvaluationContext context) 
			throws InterpreterException, PiReturnValue;

	/**
	 * @return has this meaning side effects?
	 */
	public boolean hasSideEffects(){
		return hasSideEffects;
	}

	@Override
	public String prettyPrint() {
		// prettyPrint(int) is not defined here, so each concrete meaning has to provide it.
		return prettyPrint(0);
	}
}
