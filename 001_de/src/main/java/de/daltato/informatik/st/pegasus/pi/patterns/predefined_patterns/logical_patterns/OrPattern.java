/*
 * Defines the binary logical-or pattern: the shared instance registers a syntax with a boolean
 * operand on each side of an or-operator token, written as one of two Unicode symbols, | or ||.
 * doApplyTo resolves the operands labelled boolean1 and boolean2 and insists that each evaluated
 * to exactly true or false. It returns true when at least one of them is true.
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

public class OrPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(OrPattern.class);

	private static OrPattern instance = null;
	
	public static OrPattern get() { if(instance == null) instance = new OrPattern(); return instance;}
	
	private OrPattern() {
		super(NAME,
				  new Syntax("<##0>:boolean1 ('\u22C1' | '\u2228' | '|' | '||') <##0>:boolean2", BooleanPattern.NAME),
				  new PredefinedMeaning() {
						
						@Override
						public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
							PiParsedSymbol boolean1 = piEvaluationContext.resolveAndEvaluatePredefinedReference("boolean1");
							// The right operand is resolved and evaluated even when the left one
							// is already true, so evaluating it is never skipped.
							PiParsedSymbol boolean2 = piEvaluationContext.resolveAndEvaluatePredefinedReference("boolean2");
							Validator.check(boolean1.getString().equals("true") || boolean1.getString().equals("false"),"Cannot logically interpret result ##0!",boolean1.getString());
							Validator.check(boolean2.getString().equals("true") || boolean2.getString().equals("false"),"Cannot logically interpret result ##0!",boolean2.getString());
							// Example: false | true gives true; only false | false reaches the
							// else branch.
							if(boolean1.getString().equals("true") || boolean2.getString().equals("true"))
								return new PiParsedSymbol("true", BooleanPattern.get());
							else
								return new PiParsedSymbol("false", BooleanPattern.get());
							
						}},
				  BooleanPattern.get());
	}
}
