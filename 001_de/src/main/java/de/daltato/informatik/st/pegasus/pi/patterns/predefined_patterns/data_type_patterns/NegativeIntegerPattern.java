package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.DigitPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.NonZeroDigitPattern;

/***
 * This class is a PredefinedPattern and is instantiated <b>exactly once</b> (see singleton instantiation pattern).
 */
public class NegativeIntegerPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(NegativeIntegerPattern.class)
	;

	private static NegativeIntegerPattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static NegativeIntegerPattern get() {
		if (instance == null) {
			instance = new NegativeIntegerPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private NegativeIntegerPattern() {
		// The first digit after the minus must be nonzero, so "-0" and "-05" never match. "-120"
		// gives first_digit 1 and following_digits 2, 0. ##0 is NonZeroDigitPattern and ##1
		// DigitPattern, in argument order.
		super(
				NAME,
				new Syntax(
						"%NWS" +
						" ( '-' <##0>:first_digit { <##1>:digit }:following_digits )",
						NonZeroDigitPattern.NAME,
						DigitPattern.NAME
				),
				IntegerPattern.get()
		);
	}
}
