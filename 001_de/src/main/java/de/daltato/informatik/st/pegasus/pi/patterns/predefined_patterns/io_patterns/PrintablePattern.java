/*
 * Declares the printable category by name only, with no syntax or meaning; it serves just as the
 * name that print's argument slot refers to through NAME.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.io_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

public class PrintablePattern extends PredefinedPattern {

	public final static String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(PrintablePattern.class);

	private static PrintablePattern instance = null;
	
	public static PrintablePattern get() {
		if (instance == null)
			instance = new PrintablePattern();
		return instance;
	}
	
	private PrintablePattern() {
		super(NAME);
	}

}
