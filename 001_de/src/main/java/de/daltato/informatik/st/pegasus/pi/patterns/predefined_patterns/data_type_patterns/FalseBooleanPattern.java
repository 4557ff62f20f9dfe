package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

/***
 * This class is a PredefinedPattern and is instantiated <b>exactly once</b> (see singleton instantiation pattern).
 */
public class FalseBooleanPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(FalseBooleanPattern.class);

	private static FalseBooleanPattern instance;

	/**
	 * Repeats the literal in the syntax below; the two must be changed together to stay in step.
	 */
	public final static String STRING = "false";

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static FalseBooleanPattern get() {
		if (instance == null) {
			instance = new FalseBooleanPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private FalseBooleanPattern() {
		// Matches only the exact word false. BooleanPattern.get() is evaluated before this
		// constructor runs, so the parent always exists first.
		super(
				NAME,
				new Syntax(
						"\"false\""
				),
				BooleanPattern.get()
		);
	}
}
