/*
 * Defines logical negation as a prefix pattern: the shared instance pairs a syntax of an operator
 * token followed by one boolean operand labelled boolean with a meaning. That meaning evaluates
 * the operand, checks it and returns the opposite value as a boolean symbol.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.logical_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.BooleanPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.debug.Validator;
import name.obtalix.interpreter.InterpreterException;

public class NotPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(NotPattern.class);

	private static NotPattern instance = null;
	
	/**
	 * Creates the one instance on the first call and hands back that same object on every later
	 * call.
	 */
	public static NotPattern get() { if(instance == null) instance = new NotPattern(); return instance;}
	
	private NotPattern() {
		super(NAME,
				  new Syntax("('\u00AC' |\u00A0'!') <##0>:boolean", BooleanPattern.NAME),
				  new PredefinedMeaning() {
						
						@Override
						public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
							PiParsedSymbol boolean1 = piEvaluationContext.resolveAndEvaluatePredefinedReference("boolean");
							// Only the exact strings true and false pass this check, so TRUE or 1
							// is rejected. Any value that passes and is not true is therefore
							// false, and maps to true below.
							Validator.check(boolean1.getString().equals("true") || boolean1.getString().equals("false"),"Cannot logically interpret result ##0!",boolean1.getString());
							if(boolean1.getString().equals("true"))
								return new PiParsedSymbol("false", BooleanPattern.get());
							else
								return new PiParsedSymbol("true", BooleanPattern.get());
						}},
				  BooleanPattern.get());
	}
}
