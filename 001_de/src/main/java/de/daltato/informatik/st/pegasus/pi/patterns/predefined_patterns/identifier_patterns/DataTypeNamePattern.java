/*
 * Matches a data type name as any registered pattern name, through one placeholder filled by
 * RegisteredPatternNamePattern. It has no meaning of its own; VariableDeclarationPattern evaluates
 * it and looks up the pattern whose name is its string.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.identifier_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.RegisteredPatternNamePattern;

public class DataTypeNamePattern extends PredefinedPattern {
	
	public final static String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(DataTypeNamePattern.class);
	
	private static DataTypeNamePattern instance = null;
	
	public static DataTypeNamePattern get() {
		if (instance == null)
			instance = new DataTypeNamePattern();
		return instance;
	}
	
	private DataTypeNamePattern() {
		super(NAME, 
			 new Syntax("<##0>", RegisteredPatternNamePattern.NAME));
	}
	
}
