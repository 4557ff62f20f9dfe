/*
 * Implements size_of(...), which counts the repetitions a label names in a parse tree and returns
 * the count as an integer symbol. When the optional parse_tree argument is written, it is
 * evaluated and searched. Without it, the tree of the context symbol is used, and a label absent
 * there counts as 0.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.context_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;
import de.daltato.informatik.st.pegasus.pi.parser.PiParseTree;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.IntegerPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.interpreter_patterns.PiParseTreePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.LabelPattern;

import name.obtalix.interpreter.InterpreterException;

public class SizeOfReferencePattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern
			.getPatternNameFromJavaPatternClass(SizeOfReferencePattern.class);

	private static SizeOfReferencePattern instance;

	public static SizeOfReferencePattern get() {
		if (instance == null) {
			instance = new SizeOfReferencePattern();
		}
		return instance;
	}

	private SizeOfReferencePattern() {
		// Unlike present and resolve, LabelPattern matches <##0> here, so the argument is a bare
		// label without '$'.
		super(NAME, new Syntax(
				"\"size_of\" \"(\" [ <##1>:parse_tree \",\"] <##0>:reference \")\"",
				LabelPattern.NAME,
				PiParseTreePattern.NAME), new PredefinedMeaning() {
			@Override
			public PiParsedSymbol doApplyTo(
					final PiEvaluationContext piEvaluationContext)
					throws InterpreterException, PiReturnValue {
				// The label is resolved and evaluated, and its text is parsed as a Reference as it
				// stands, with no leading character stripped.
				PiParsedSymbol reference = piEvaluationContext
						.resolveAndEvaluatePredefinedReference("reference");
				if (piEvaluationContext.referencePresent(new Reference(
						"parse_tree"))) {
					PiParsedSymbol parse_tree = piEvaluationContext
							.resolveAndEvaluatePredefinedReference("parse_tree");
					// For example, size_of(t, is) with three repetitions under "is" in t returns
					// the text "3", typed by IntegerPattern.
					return new PiParsedSymbol(
							Integer.toString(parse_tree
									.getPiParseTree().sizeOfReference(
											Reference.parse(reference
													.getString()))),
							IntegerPattern.get());
				} else {
					// An empty repetition keeps no node (empty subtrees are dropped), so its size is
					// 0 unless the reference is present.
					final PiParseTree context = piEvaluationContext.getContextParsedSymbol().getPiParseTree();
					// The label is parsed twice, once for the presence check and once for the
					// count. A label present in the context with two repetitions gives "2", and an
					// absent one gives "0".
					return new PiParsedSymbol(
							// Counted in the context (the instance of a user-defined pattern); the own
							// tree is this call, which never holds the label.
							Integer.toString(!context.referencePresent(Reference.parse(reference.getString())) ? 0 : context
									.sizeOfReference(Reference.parse(reference
											.getString()))), IntegerPattern
									.get());
				}
			}
		}, IntegerPattern.get());
	}
}
