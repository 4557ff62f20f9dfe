/*
 * Defines the predefined pattern for a bare run of characters built from CharacterPattern matches,
 * linked to DataTypePattern. QuotedCharacterStringPattern's meaning types its results with the
 * instance that get() returns here.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.CharacterPattern;

public class CharacterStringPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(CharacterStringPattern.class)
	;

	private static CharacterStringPattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static CharacterStringPattern get() {
		if (instance == null) {
			instance = new CharacterStringPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private CharacterStringPattern() {
		// The placeholder <##0> stands for CharacterPattern.NAME, the first name passed after the
		// syntax string. The run as a whole is labelled characters, and each match is labelled
		// character.
		super(
				NAME,
				new Syntax(
						"%NWS" +
						" \u2045<##0>:character\u2046:characters",
						CharacterPattern.NAME
				),
				DataTypePattern.get()
		);
	}
}
