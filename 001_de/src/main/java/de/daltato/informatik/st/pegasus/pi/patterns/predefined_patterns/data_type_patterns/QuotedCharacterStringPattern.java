package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;
import de.daltato.informatik.st.pegasus.pi.parser.PiParseTree;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.io_patterns.PrintablePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.CharacterPattern;

import name.obtalix.interpreter.InterpreterException;

/***
 * This class is a PredefinedPattern and is instantiated <b>exactly once</b> (see singleton instantiation pattern).
 */
public class QuotedCharacterStringPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(QuotedCharacterStringPattern.class)
	;

	private static QuotedCharacterStringPattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static QuotedCharacterStringPattern get() {
		if (instance == null) {
			instance = new QuotedCharacterStringPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private QuotedCharacterStringPattern() {
		// Either quote style may be used. The body of each excludes only its own closing quote, so
		// a ' fits in double quotes and a double quote fits in single quotes, but neither form
		// can hold its own delimiter.
		super(
				NAME,
				new Syntax(
						"%NWS" +
						"( ( '\"' { %[^\"]:character }:characters '\"' ) | ( \"'\" { %[^']:character }:characters \"'\" ) )",
						CharacterPattern.NAME
				),
				new PredefinedMeaning() {
					@Override
					public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext) throws InterpreterException, PiReturnValue {
						// Joins the matched characters in order. For "" or '' the size is 0 and
						// the loop runs zero times, giving an empty string (an empty repetition
						// leaves no "characters" node, so its size is 0 unless it is present).
						String character_string = "";
						for (int i = 0; i <= (piEvaluationContext.referencePresent("characters") ? piEvaluationContext
								.sizeOfReference("characters") : 0) - 1; i++) {
							character_string += piEvaluationContext.resolveAndEvaluatePredefinedReference(new Reference("characters", i, "character")).getString();
						}
						// The result is typed as CharacterStringPattern and carries only the text
						// between the quotes. An empty or blank text can't be parsed as one (that
						// takes a character after trimming), so it gets a tree without characters.
						if (character_string.trim().isEmpty()) {
							return new PiParsedSymbol(character_string, new PiParseTree(character_string, CharacterStringPattern.get(), null));
						}
						return new PiParsedSymbol(
								character_string,
								CharacterStringPattern.get()
						);
					}
				},
				InputDataTypePattern.get(),
				PrintablePattern.get()
		);
	}
}
