/*
 * Defines integer division: the shared instance registers a syntax of two integer operands
 * labelled i and j around a slash. Its meaning evaluates both, divides them with Java int division
 * and returns the quotient as a new integer symbol.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.mathematical_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.IntegerPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.InterpreterException;

public class IntegerDivisionPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(IntegerDivisionPattern.class);

	private static IntegerDivisionPattern instance = null;
	
	public static IntegerDivisionPattern get() { if(instance == null) instance = new IntegerDivisionPattern(); return instance;}
	
	private IntegerDivisionPattern() {
		super(NAME,
				  new Syntax("<##0>:i \"/\" <##1>:j", IntegerPattern.NAME, IntegerPattern.NAME),
				  new PredefinedMeaning() {
						
						@Override
						public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
							PiParsedSymbol i = piEvaluationContext.resolveAndEvaluatePredefinedReference("i");
							// j is resolved and evaluated even when i is 0, since both references
							// are fetched before dividing.
							PiParsedSymbol j = piEvaluationContext.resolveAndEvaluatePredefinedReference("j");
							// Java int division truncates toward zero, so 7 / 2 gives 3 and -7 / 2
							// gives -3. A divisor of 0 throws ArithmeticException, and -2147483648
							// / -1 overflows back to -2147483648.
							return new PiParsedSymbol(Integer.toString(Integer.parseInt(i.getString()) / Integer.parseInt(j.getString())),IntegerPattern.get());
						}},
				  IntegerPattern.get());
	}
}
