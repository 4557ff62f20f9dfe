/*
 * Lets a boolean expression be wrapped in parentheses: the single shared instance declares a
 * syntax of an opening bracket, one boolean operand labelled boolean and a closing bracket, and
 * its meaning simply evaluates that operand.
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

import name.obtalix.interpreter.InterpreterException;

public class BooleanBracketPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(BooleanBracketPattern.class);

	private static BooleanBracketPattern instance = null;
	
	public static BooleanBracketPattern get() { if(instance == null) instance = new BooleanBracketPattern(); return instance;}
	
	private BooleanBracketPattern() {
		super(NAME,
				  new Syntax("\"(\" <##0>:boolean \")\"", BooleanPattern.NAME),
				  new PredefinedMeaning() {
						
						@Override
						public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
							// Returns the evaluated inner symbol itself rather than building a new
							// PiParsedSymbol, and runs no true/false check here. So (x) yields
							// exactly what x produced, and any validation falls to the operator
							// that uses the result.
							return piEvaluationContext.resolveAndEvaluatePredefinedReference("boolean");
						}},
				  BooleanPattern.get());
	}
}
