package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.io_patterns.PrintablePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.CharacterPattern;

public class AlternativeQuotedCharacterStringPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(AlternativeQuotedCharacterStringPattern.class)
	;

	private static AlternativeQuotedCharacterStringPattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static AlternativeQuotedCharacterStringPattern get() {
		if (instance == null) {
			instance = new AlternativeQuotedCharacterStringPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private AlternativeQuotedCharacterStringPattern() {
		// The body labels match the "characters" and "character" references that
		// QuotedCharacterStringPattern's meaning reads, and that meaning is reused here, so both
		// quote forms evaluate to the joined text, and an empty body gives an empty string.
		super(
				NAME,
				new Syntax(
						"%NWS" +
						" (" +
								" '\u201e'" +
								" { <##0>:character }:characters" +
								" '\u201c'"  +
						" |" +
								" '\u00bb'" +
								" { <##0>:character }:characters" +
								" '\u00ab'" +
						" )",
						CharacterPattern.NAME
				),
				QuotedCharacterStringPattern.get().getMeaning(),
				InputDataTypePattern.get(),
				PrintablePattern.get()
		);
	}
}
