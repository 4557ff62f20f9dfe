package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.structural_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.InterpreterException;

/**
 * Braced sequence of instructions, each optionally followed by ';'. It is evaluated only for its
 * effects, in source order.
 */
public class BlockPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern
			.getPatternNameFromJavaPatternClass(BlockPattern.class);

	private static BlockPattern instance;

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static BlockPattern get() {
		if (instance == null) {
			instance = new BlockPattern();
		}
		return instance;
	}

	private BlockPattern() {
		super(
				NAME,
				new Syntax("\"{\" { <##0>:i [';'] }:is \"}\"",
						InstructionPattern.NAME), new PredefinedMeaning() {

					@Override
					public PiParsedSymbol doApplyTo(
							final PiEvaluationContext piEvaluationContext)
							throws InterpreterException, PiReturnValue {
						// Evaluates the instructions in source order. sizeOfReference("is") counts
						// the repetitions, so an empty "{}" evaluates nothing. The labels "is" and
						// "i" must match the syntax above, and ProgramPattern depends on them too.
						// An empty "{}" keeps no "is" node (empty subtrees are dropped), so its size
						// is 0 unless the reference is present.
						for (int i = 0; i <= (piEvaluationContext.referencePresent("is") ? piEvaluationContext
								.sizeOfReference("is") : 0) - 1; i++) {
							piEvaluationContext
									.resolveAndEvaluatePredefinedReference(
											new Reference("is", i, "i"));
						}
						// The instructions' results are discarded; the block yields its own parsed
						// symbol.
						return piEvaluationContext.getOwnParsedSymbol();
					}
				}, InstructionPattern.get());
	}
}
