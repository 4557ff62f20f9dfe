package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.io_patterns.PrintablePattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

/***
 * This class is a PredefinedPattern and is instantiated <b>exactly once</b> (see singleton instantiation pattern).
 */
public class BooleanPattern extends PredefinedPattern {
	/**
	 * Has no syntax of its own; TrueBooleanPattern and FalseBooleanPattern pass it as their
	 * parent, and it is itself listed under InputDataTypePattern and PrintablePattern.
	 */
	public final static String
			NAME = AbstractPattern.getPatternNameFromJavaPatternClass(BooleanPattern.class)
	;

	private static BooleanPattern instance;

	/***
	 * Implements (meta) singleton pattern
	 * @return singleton instance (@see {@link AbstractPattern})
	 */
	public static BooleanPattern get() {
		if (instance == null) {
			instance = new BooleanPattern();
		}
		return instance;
	}

	/***
	 * singleton constructor (@see {@link AbstractPattern})
	 */
	private BooleanPattern() {
		super(
				NAME,
				InputDataTypePattern.get(),
				PrintablePattern.get()
		);
	}
}
