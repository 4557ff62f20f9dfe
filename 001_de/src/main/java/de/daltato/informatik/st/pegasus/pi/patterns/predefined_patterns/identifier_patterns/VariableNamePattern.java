/*
 * Matches an identifier: a letter followed by any run of letters, digits or underscores, so x, x1
 * and max_value fit while 1x and _x do not. Placeholder 0 is LetterPattern and placeholder 1 is
 * DigitPattern, and there is no meaning; declarations take the name as written.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.identifier_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.DigitPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.literal_patterns.LetterPattern;

public class VariableNamePattern extends PredefinedPattern {
	
	public final static String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(VariableNamePattern.class);
	
	private static VariableNamePattern instance = null;
	
	public static VariableNamePattern get() {
		if (instance == null)
			instance = new VariableNamePattern();
		return instance;
	}
	
	private VariableNamePattern() {
		super(NAME, 
			 new Syntax("%NWS ( <##0> { <##0> | <##1> | '_' } )", LetterPattern.NAME, DigitPattern.NAME));
	}
	
}
