package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.context_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.io_patterns.PrintablePattern;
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
				// The reference is read as written, without its '$', as RewritePattern does;
				// evaluated, it would be resolved already.
				PiParsedSymbol reference = piEvaluationContext
						.resolvePredefinedReference("reference");
				// When a parse tree is given, the reference is resolved in that tree; otherwise it
				// goes through the current context's predefined references.
				// The result is the resolved tree printed as a pi_parse_tree; its source text would
				// never read as one. Without a tree argument the reference is resolved in the context
				// (the instance of a user-defined pattern), not in this call's own tree.
				if (piEvaluationContext.referencePresent(new Reference(
						"parse_tree"))) {
					PiParsedSymbol parse_tree = piEvaluationContext
							.resolveAndEvaluatePredefinedReference("parse_tree");
					return new PiParsedSymbol(parse_tree.getPiParseTree()
							.resolveReference(
									Reference.parse(reference.getString().substring(1)))
							.getPiParseTree().toString(), PiParseTreePattern.get());
				} else {
					return new PiParsedSymbol(piEvaluationContext
							.resolveUserDefinedReference(
									Reference.parse(reference.getString().substring(1)))
							.getPiParseTree().toString(), PiParseTreePattern.get());
				}
			}
		}, PiParseTreePattern.get(), PrintablePattern.get());
	}
}
