package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

/***
 * This class is a PredefinedPattern and is instantiated <b>exactly once</b> (see singleton instantiation pattern).
 */
public class IntegerPattern extends PredefinedPattern {
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(IntegerPattern.class)
	;

	private static IntegerPattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static IntegerPattern get() {
		if (instance == null) {
			instance = new IntegerPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private IntegerPattern() {
		// On its own this matches only the literal 0; nonzero values come from
		// PositiveIntegerPattern and NegativeIntegerPattern, which pass this pattern as their
		// parent.
		super(
				NAME,
				new Syntax(
						"'0'"
				),
				NumberPattern.get()
		);
	}
}
