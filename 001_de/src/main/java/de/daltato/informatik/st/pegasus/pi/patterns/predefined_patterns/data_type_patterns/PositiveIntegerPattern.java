/*
 * Defines the predefined pattern for a digit sequence whose first slot is matched by
 * NonZeroDigitPattern and whose repeated slots are matched by DigitPattern, linked to
 * IntegerPattern. Building it first creates the IntegerPattern singleton, which in turn creates
 * NumberPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.DigitPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.NonZeroDigitPattern;

public class PositiveIntegerPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(PositiveIntegerPattern.class)
	;

	private static PositiveIntegerPattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static PositiveIntegerPattern get() {
		if (instance == null) {
			instance = new PositiveIntegerPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private PositiveIntegerPattern() {
		// As an example, "405" splits into first_digit 4 and following_digits 0 and 5. The
		// placeholders <##0> and <##1> line up with the two names passed after the string, in
		// order.
		super(
				NAME,
				new Syntax(
						"%NWS" +
						" ( <##0>:first_digit { <##1>:digit }:following_digits )",
						NonZeroDigitPattern.NAME,
						DigitPattern.NAME
				),
				IntegerPattern.get()
		);
	}
}
