package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.context_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.BooleanPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.interpreter_patterns.PiParseTreePattern;

import name.obtalix.interpreter.InterpreterException;

/**
 * Takes the form resolve(ref) or resolve(tree, ref) and yields the string form of the resolved
 * target as a PiParseTreePattern symbol.
 */
public class ResolveReferencePattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern
			.getPatternNameFromJavaPatternClass(ResolveReferencePattern.class);

	private static ResolveReferencePattern instance;

	public static ResolveReferencePattern get() {
		if (instance == null) {
			instance = new ResolveReferencePattern();
		}
		return instance;
	}

	private ResolveReferencePattern() {
		super(NAME, new Syntax(
				"\"resolve\" \"(\" [ <##1>:parse_tree \",\"] <##0>:reference \")\"",
				ReferencePattern.NAME,
				PiParseTreePattern.NAME), new PredefinedMeaning() {
			@Override
			public PiParsedSymbol doApplyTo(
					final PiEvaluationContext piEvaluationContext)
					throws InterpreterException, PiReturnValue {
				// Evaluated first in both branches. The text it yields is parsed again as the
				// reference to resolve.
				PiParsedSymbol reference = piEvaluationContext
						.resolveAndEvaluatePredefinedReference("reference");
				// When a parse tree is given, the reference is resolved in that tree; otherwise it
				// goes through the current context's predefined references.
				if (piEvaluationContext.referencePresent(new Reference(
						"parse_tree"))) {
					PiParsedSymbol parse_tree = piEvaluationContext
							.resolveAndEvaluatePredefinedReference("parse_tree");
					return new PiParsedSymbol(parse_tree.getPiParseTree()
							.resolveReference(
									Reference.parse(reference.getString()))
							.toString(), PiParseTreePattern.get());
				} else {
					return new PiParsedSymbol(piEvaluationContext
							.resolvePredefinedReference(
									Reference.parse(reference.getString()))
							.toString(), PiParseTreePattern.get());
				}
			}
		}, BooleanPattern.get());
	}
}
