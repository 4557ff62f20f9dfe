/*
 * Defines the '$' reference syntax and evaluates a reference by resolving it among the
 * user-defined references of the current context. A reference is a label with an optional integer
 * index in brackets, followed by any number of dotted label-and-index steps, as in $is[2].i.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.context_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.IntegerPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.LabelPattern;

import name.obtalix.interpreter.InterpreterException;

public class ReferencePattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern
			.getPatternNameFromJavaPatternClass(ReferencePattern.class);

	private static ReferencePattern instance;

	public static ReferencePattern get() {
		if (instance == null) {
			instance = new ReferencePattern();
		}
		return instance;
	}

	private ReferencePattern() {
		super(NAME, new Syntax(
				" \'$\' <##0> [ '[' <##1> ']' ] { '.' <##0> [ '[' <##1> ']' ] }",
				LabelPattern.NAME,
				IntegerPattern.NAME, NAME), new PredefinedMeaning() {
			@Override
			public PiParsedSymbol doApplyTo(
					final PiEvaluationContext piEvaluationContext)
					throws InterpreterException, PiReturnValue {
				// The matched text is taken whole, substring(1) drops its leading '$', and the
				// rest is parsed into a Reference; for example "$is[1].i" becomes is[1].i. The
				// resolved target is then evaluated and its result returned.
				return piEvaluationContext
						.resolveAndEvaluateUserDefinedReference(Reference
								.parse(piEvaluationContext
										.getOwnParsedSymbol().getString()
										.substring(1)));
			}
		});
	}

	@Override
	public boolean isReferencePattern() {
		return true;
	}
}
