/*
 * Defines a predefined pattern with no syntax of its own, linked to InputDataTypePattern and
 * PrintablePattern. IntegerPattern and FloatPattern in turn link to it.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.io_patterns.PrintablePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class NumberPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(NumberPattern.class)
	;

	private static NumberPattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static NumberPattern get() {
		if (instance == null) {
			instance = new NumberPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private NumberPattern() {
		// The two get() calls inside the super arguments create those singletons first if they
		// don't exist yet, so they are ready before this instance.
		super(
				NAME,
				InputDataTypePattern.get(),
				PrintablePattern.get()
		);
	}
}
