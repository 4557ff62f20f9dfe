/*
 * Defines the one shared pattern for "rewrite ( reference , symbol )", which replaces what a
 * user-defined reference stands for with a new symbol. Both arguments are resolved without being
 * evaluated, so the reference keeps its text and the replacement is passed on as unevaluated
 * syntax. A name derived from the reference text goes to the context together with the new symbol.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.interpreter_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.context_patterns.ReferencePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.meaning_patterns.MeaningPattern;

import name.obtalix.interpreter.InterpreterException;

/*
    This class implements the predefinition of a pi pattern.
 */

public class RewritePattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern.getPatternNameFromJavaPatternClass( RewritePattern.class);

	private static RewritePattern instance = null;
	public static RewritePattern get() {
		if(instance == null) {
			instance = new RewritePattern();
		}
		return instance;
	}

	private RewritePattern() {
		// <##0> is the reference pattern labelled reference, and <##1> is a meaning pattern
		// labelled newSymbol, so the replacement is written as a meaning.
		super( NAME,  new Syntax(" 'rewrite' '(' <##0>:reference ',' <##1>:newSymbol ')' ", ReferencePattern.NAME, MeaningPattern.NAME),  new PredefinedMeaning() {
			@Override
			public PiParsedSymbol doApplyTo ( PiEvaluationContext piEvaluationContext ) throws InterpreterException, PiReturnValue {
				// The reference text must have at least one character, because its first one is
				// dropped with substring(1) when the name is formed below, and an empty text would
				// throw.
				PiParsedSymbol reference = piEvaluationContext.resolvePredefinedReference("reference"); /* according to the syntax there is <##0> , resolve but not yet evaluate*/
				PiParsedSymbol newSymbol = piEvaluationContext.resolvePredefinedReference("newSymbol"); /* according to the syntax there is <##1> , resolve but not yet evaluate*/
				// the referenced name is the reference text without its first character
				piEvaluationContext.resolveAndRewriteUserDefinedReference(reference.getString().substring(1), newSymbol);
				// The rewrite happens as a change to the context, so the instruction returns its
				// own parsed symbol instead of a computed value.
				return piEvaluationContext.getOwnParsedSymbol();
			}
		}, InstructionPattern.get() );
	}
}
