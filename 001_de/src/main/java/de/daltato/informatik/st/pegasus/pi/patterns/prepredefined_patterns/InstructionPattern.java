/*
 * Provides the named, syntax-less instruction pattern singleton whose NAME BlockPattern and
 * ProgramPattern give their syntax as the pattern for <##0>.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;

public class InstructionPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern
			.getPatternNameFromJavaPatternClass(InstructionPattern.class);

	private static InstructionPattern instance;

	public static InstructionPattern get() {
		if (instance == null) {
			instance = new InstructionPattern();
		}
		return instance;
	}

	private InstructionPattern() {
		super(NAME);
	}
}
