/*
 * Allows an integer expression to be enclosed in parentheses: the single shared instance declares
 * a syntax of an opening bracket, one integer operand labelled integer and a closing bracket, and
 * its meaning evaluates that operand.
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

public class IntegerBracketPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(IntegerBracketPattern.class);

	private static IntegerBracketPattern instance = null;
	
	public static IntegerBracketPattern get() { if(instance == null) instance = new IntegerBracketPattern(); return instance;}
	
	private IntegerBracketPattern() {
		super(NAME,
				  new Syntax("\"(\" <##0>:integer \")\"", IntegerPattern.NAME),
				  new PredefinedMeaning() {
						
						@Override
						public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
							// The evaluated inner symbol is returned as is, without parsing or
							// building a new PiParsedSymbol. So (7) yields exactly the symbol
							// produced for 7, and bracketing adds no conversion or range check.
							return piEvaluationContext.resolveAndEvaluatePredefinedReference("integer");
						}},
				  IntegerPattern.get());
	}
	
}
