package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

/***
 * This class is a PredefinedPattern and is instantiated <b>exactly once</b> (see singleton instantiation pattern).
 */
public class TrueBooleanPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(TrueBooleanPattern.class);

	private static TrueBooleanPattern instance;

	/**
	 * Repeats the literal in the syntax below; keep both in step.
	 */
	public final static String STRING = "true";

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static TrueBooleanPattern get() {
		if (instance == null) {
			instance = new TrueBooleanPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private TrueBooleanPattern() {
		// Matches only the exact word true. BooleanPattern.get() is evaluated before this
		// constructor body, so the parent always exists first.
		super(
				NAME,
				new Syntax(
						"\"true\""
				),
				BooleanPattern.get()
		);
	}
}
