/*
 * Defines the check statement, a debug assertion written as check(condition, message). When it
 * runs, the meaning evaluates both arguments and reads the condition's text as a boolean. If that
 * reads true, it stops evaluation with a CannotEvaluateSymbolException that carries the message;
 * otherwise the statement yields its own parsed symbol. The pattern is a lazily created singleton,
 * and other patterns refer to it through NAME, which is derived from the class.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.debug_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.BooleanPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.QuotedCharacterStringPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.CannotEvaluateSymbolException;
import name.obtalix.interpreter.InterpreterException;

/**
 * Evaluates the given boolean condition.
 * Throws an error with the specified message if the condition is true.
 *
 */
public class CheckPattern extends PredefinedPattern {
	
	public final static String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(CheckPattern.class);
	
	private static CheckPattern instance = null;
	
	/**
	 * Builds the only instance on the first call and returns that same object afterwards; the
	 * constructor is private, so this is the only way to get it.
	 */
	public static CheckPattern get() {
		if (instance == null)
			instance = new CheckPattern();
		return instance;
	}
	
	private CheckPattern() {
		super(NAME,
			  new Syntax("'check' '(' <##0>:boolean ',' <##1>:character_string ')'", BooleanPattern.NAME, QuotedCharacterStringPattern.NAME),
			  new PredefinedMeaning() {
				
				@Override
				public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
					// The labels after the colons in the syntax, boolean and character_string, are
					// the names looked up here; both are evaluated before the test, so the message
					// is computed even when the check passes.
					PiParsedSymbol condition = piEvaluationContext.resolveAndEvaluatePredefinedReference("boolean");
					PiParsedSymbol message = piEvaluationContext.resolveAndEvaluatePredefinedReference("character_string");
					
					// Boolean.valueOf accepts "true" in any letter case; any other text, or null,
					// gives false, so the check passes and evaluation goes on.
					if (Boolean.valueOf(condition.getString())) {
						throw new CannotEvaluateSymbolException(message.getString());
					}
					
					return piEvaluationContext.getOwnParsedSymbol();
				}
			}, 
			InstructionPattern.get());
	}
	
}
