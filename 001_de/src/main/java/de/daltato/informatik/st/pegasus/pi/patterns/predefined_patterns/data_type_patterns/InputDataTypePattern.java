/*
 * Defines a predefined pattern that holds only its name, with no syntax or meaning of its own.
 * BooleanPattern, NumberPattern and both quoted string patterns pass its singleton to their
 * constructors, so its get() runs while those are built.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class InputDataTypePattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(InputDataTypePattern.class)
	;

	private static InputDataTypePattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static InputDataTypePattern get() {
		if (instance == null) {
			instance = new InputDataTypePattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private InputDataTypePattern() {
		super(
				NAME
		);
	}
}
