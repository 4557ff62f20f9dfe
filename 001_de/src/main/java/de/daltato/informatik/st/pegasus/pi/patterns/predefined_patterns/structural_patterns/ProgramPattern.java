/*
 * Defines the program pattern: a repeated instruction list labelled "is", each item labelled "i"
 * and optionally followed by ';', run by the meaning borrowed from BlockPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.structural_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class ProgramPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern
			.getPatternNameFromJavaPatternClass(ProgramPattern.class);

	private static ProgramPattern instance;

	public static ProgramPattern get() {
		if (instance == null) {
			instance = new ProgramPattern();
		}
		return instance;
	}

	private ProgramPattern() {
		// Because BlockPattern's meaning is reused, the labels "i" and "is" here must stay the
		// ones that meaning reads. Calling BlockPattern.get() also creates that singleton first.
		super(
				NAME,
				new Syntax("\u2045 <##0>:i [';'] \u2046:is",
						InstructionPattern.NAME), BlockPattern.get()
						.getMeaning());
	}
}
