/*
 * Defines integer subtraction: the shared instance registers a syntax of two integer operands
 * labelled i and j separated by a minus sign. Its meaning evaluates both, subtracts them as Java
 * ints and wraps the difference in a new integer symbol.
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

public class IntegerDifferencePattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(IntegerDifferencePattern.class);

	private static IntegerDifferencePattern instance = null;
	
	/**
	 * The first call builds the instance; later calls return that same object.
	 */
	public static IntegerDifferencePattern get() { if(instance == null) instance = new IntegerDifferencePattern(); return instance;}
	
	private IntegerDifferencePattern() {
		super(NAME,
				  new Syntax("<##0>:i \"-\" <##1>:j", IntegerPattern.NAME, IntegerPattern.NAME),
				  new PredefinedMeaning() {
						
						@Override
						public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
							PiParsedSymbol i = piEvaluationContext.resolveAndEvaluatePredefinedReference("i");
							PiParsedSymbol j = piEvaluationContext.resolveAndEvaluatePredefinedReference("j");
							// Operands are parsed as 32-bit ints, so text outside that range
							// throws NumberFormatException. The subtraction itself wraps on
							// overflow: -2147483648 - 1 yields 2147483647. Example: 3 - 10 gives
							// -7.
							return new PiParsedSymbol(Integer.toString(Integer.parseInt(i.getString()) - Integer.parseInt(j.getString())),IntegerPattern.get());
						}},
				  IntegerPattern.get());
	}
}
