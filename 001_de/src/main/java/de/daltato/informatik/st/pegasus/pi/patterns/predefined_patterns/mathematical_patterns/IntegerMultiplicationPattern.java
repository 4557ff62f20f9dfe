/*
 * Defines integer multiplication: the shared instance registers a syntax of two integer operands
 * labelled i and j, joined by an asterisk or one alternative Unicode symbol. Its meaning evaluates
 * both, multiplies them as Java ints and returns the product as a new integer symbol.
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

public class IntegerMultiplicationPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(IntegerMultiplicationPattern.class);

	private static IntegerMultiplicationPattern instance = null;
	
	/**
	 * The first call builds the instance; later calls return that same object.
	 */
	public static IntegerMultiplicationPattern get() { if(instance == null) instance = new IntegerMultiplicationPattern(); return instance;}
	
	private IntegerMultiplicationPattern() {
		super(NAME,
				  new Syntax("<##0>:i (\"*\" | \"\u00B7\") <##1>:j", IntegerPattern.NAME, IntegerPattern.NAME),
				  new PredefinedMeaning() {
						
						@Override
						public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
							PiParsedSymbol i = piEvaluationContext.resolveAndEvaluatePredefinedReference("i");
							PiParsedSymbol j = piEvaluationContext.resolveAndEvaluatePredefinedReference("j");
							// The product is computed in 32-bit int arithmetic and wraps on
							// overflow: 65536 * 65536 yields 0, and 46341 * 46341 yields
							// -2147479015.
							return new PiParsedSymbol(Integer.toString(Integer.parseInt(i.getString()) * Integer.parseInt(j.getString())),IntegerPattern.get());
						}},
				  IntegerPattern.get());
	}
}
