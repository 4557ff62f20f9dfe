/*
 * Implements present(...), which returns "true" or "false" as a boolean symbol telling whether a
 * reference exists in a parse tree. The reference argument is kept as raw text and parsed again.
 * When the optional parse_tree argument is given, it is evaluated and searched; otherwise the
 * parse tree of the context symbol is searched.
 */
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

public class ReferencePresentPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern
			.getPatternNameFromJavaPatternClass(ReferencePresentPattern.class);

	private static ReferencePresentPattern instance;

	public static ReferencePresentPattern get() {
		if (instance == null) {
			instance = new ReferencePresentPattern();
		}
		return instance;
	}

	private ReferencePresentPattern() {
		// In the syntax, ReferencePattern matches <##0> and PiParseTreePattern matches <##1>. The
		// labels "reference" and "parse_tree" are the names the meaning reads back.
		super(NAME, new Syntax(
				"\"present\" \"(\" [ <##1>:parse_tree \",\"] <##0>:reference \")\"",
				ReferencePattern.NAME,
				PiParseTreePattern.NAME), new PredefinedMeaning() {
			@Override
			public PiParsedSymbol doApplyTo(
					final PiEvaluationContext piEvaluationContext)
					throws InterpreterException, PiReturnValue {
				// The reference is read as written, without its '$', as RewritePattern does;
				// evaluated, it would be resolved already.
				PiParsedSymbol reference = piEvaluationContext
						.resolvePredefinedReference("reference");
				// An optional argument that was not written leaves no "parse_tree" node, so its
				// presence is checked before it is resolved and evaluated.
				if (piEvaluationContext
						.referencePresent(new Reference("parse_tree"))) {
					PiParsedSymbol parse_tree = piEvaluationContext
							.resolveAndEvaluatePredefinedReference("parse_tree");
					// substring(1) removes the '$' that ReferencePattern's syntax requires, so
					// "$is[0]" is looked up as is[0]. The boolean becomes the text "true" or
					// "false", typed by BooleanPattern.
					return new PiParsedSymbol(
							Boolean.toString(parse_tree.getPiParseTree()
									.referencePresent(
											Reference.parse(reference
													.getString().substring(1)))),
							BooleanPattern.get());
				} else {
					return new PiParsedSymbol(
							// Looked up in the context (the instance of a user-defined pattern); the own
							// tree is this call, which never holds the reference.
							Boolean.toString(piEvaluationContext.getContextParsedSymbol().getPiParseTree()
									.referencePresent(Reference.parse(reference
											.getString().substring(1)))), BooleanPattern
									.get());
				}
			}
		}, BooleanPattern.get());
	}
}
