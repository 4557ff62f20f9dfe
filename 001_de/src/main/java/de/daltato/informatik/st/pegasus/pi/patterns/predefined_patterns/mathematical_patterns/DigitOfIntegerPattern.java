/*
 * Extracts one decimal digit from an integer: the shared instance declares a syntax digit(integer,
 * number_of_digit) with two integer operands. Its meaning evaluates both operands, counts digits
 * from the left starting at 1, and returns the chosen digit as an integer symbol.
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

import name.obtalix.interpreter.CannotEvaluateSymbolException;
import name.obtalix.interpreter.InterpreterException;

public class DigitOfIntegerPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(DigitOfIntegerPattern.class);

	private static DigitOfIntegerPattern instance = null;
	
	public static DigitOfIntegerPattern get() { if(instance == null) instance = new DigitOfIntegerPattern(); return instance;}
	
	private DigitOfIntegerPattern() {
		super(NAME,
				  new Syntax("\"digit\" \"(\" <##0>:integer \",\" <##1>:number_of_digit \")\"", IntegerPattern.NAME, IntegerPattern.NAME),
				  new PredefinedMeaning() {
						
						@Override
						public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
							PiParsedSymbol integer = piEvaluationContext.resolveAndEvaluatePredefinedReference("integer");
							PiParsedSymbol number_of_digit = piEvaluationContext.resolveAndEvaluatePredefinedReference("number_of_digit");
							// Both operands go through Integer.parseInt, so text that is not a
							// decimal int, or a value beyond the int range, throws
							// NumberFormatException rather than an interpreter exception.
							int numberOfDigit = Integer.parseInt(number_of_digit.getString());
							// The digits are those of the integer's value without its sign. Valid indices
							// run from 1 to their count; 0 or anything larger ends evaluation with
							// CannotEvaluateSymbolException.
							String digits = Integer.toString(Integer.parseInt(integer.getString())).replace("-", "");
							if(numberOfDigit < 1 ||numberOfDigit > digits.length())
								throw new CannotEvaluateSymbolException("The digit-index is out of bounds!");
							// The index is 1-based, hence numberOfDigit-1. Because the text is
							// parsed and reprinted first, leading zeros and the sign are gone:
							// digit(-0407, 1) picks from 407 and returns 4, and digit(-0407, 3)
							// returns 7.
							return new PiParsedSymbol(Character.toString(digits.charAt(numberOfDigit-1)), IntegerPattern.get());
						}},
				  IntegerPattern.get());
	}
	
}
