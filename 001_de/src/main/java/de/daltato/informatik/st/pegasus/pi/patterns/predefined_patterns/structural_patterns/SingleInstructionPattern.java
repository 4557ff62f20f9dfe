/*
 * Declares a named predefined pattern with no syntax, meaning or superpatterns, created lazily as
 * a single shared instance.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.structural_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class SingleInstructionPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern
			.getPatternNameFromJavaPatternClass(SingleInstructionPattern.class);

	private static SingleInstructionPattern instance;

	public static SingleInstructionPattern get() {
		if (instance == null) {
			instance = new SingleInstructionPattern();
		}
		return instance;
	}

	private SingleInstructionPattern() {
		// With no meaning set, evaluation in PredefinedPattern returns the context's own parsed
		// symbol unchanged.
		super(NAME);
	}
}
