/*
 * Defines a predefined pattern that carries only its name, with no syntax, meaning or linked
 * patterns; CharacterStringPattern links to it. get() creates the single instance on the first
 * call and then returns that object.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class DataTypePattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(DataTypePattern.class)
	;

	private static DataTypePattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static DataTypePattern get() {
		if (instance == null) {
			instance = new DataTypePattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private DataTypePattern() {
		// Only the name is passed, so no other singleton has to be built first.
		super(
				NAME
		);
	}
}
