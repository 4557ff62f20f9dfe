/*
 * Defines the predefined pattern for a decimal number: an optional integer part, a '.' and digits
 * labelled fractional_digits, linked to NumberPattern. Building it first creates the NumberPattern
 * singleton.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.DigitPattern;

public class FloatPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(FloatPattern.class)
	;

	private static FloatPattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static FloatPattern get() {
		if (instance == null) {
			instance = new FloatPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private FloatPattern() {
		// <##0> and <##1> refer to IntegerPattern.NAME and DigitPattern.NAME in that order. With
		// the bracketed integer part present, "0.5" fits the shape, and ".5" fits when that part
		// is left out.
		super(
				NAME,
				new Syntax(
						"%NWS" +
						" ( [ <##0>:integer ] '.' \u2045 <##1>:digit \u2046:fractional_digits )",
						IntegerPattern.NAME,
						DigitPattern.NAME
				),
				NumberPattern.get()
		);
	}
}
