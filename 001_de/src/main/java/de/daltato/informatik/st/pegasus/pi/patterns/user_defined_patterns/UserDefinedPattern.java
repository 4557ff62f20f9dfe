package de.daltato.informatik.st.pegasus.pi.patterns.user_defined_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;

/**
 * A pattern declared at run time (a pattern or a variable declaration). A named one takes the
 * grammar symbol already known under its name, so its syntax may refer to itself. The meaning may
 * be null; evaluation is the one of AbstractPattern.
 */
public class UserDefinedPattern extends AbstractPattern {

	public UserDefinedPattern(String name, Pattern... superpatterns) {
		super(name, superpatterns);
	}

	public UserDefinedPattern(String name, Syntax syntax, Pattern... superpatterns) {
		super(name, syntax, superpatterns);
	}

	public UserDefinedPattern(String name, Syntax syntax, UserDefinedMeaning meaning, Pattern... superpatterns) {
		super(name, syntax, meaning, superpatterns);
	}

	public UserDefinedPattern(Syntax syntax, Pattern... superpatterns) {
		super(syntax, superpatterns);
	}

	public UserDefinedPattern(Syntax syntax, UserDefinedMeaning meaning, Pattern... superpatterns) {
		super(syntax, meaning, superpatterns);
	}

	@Override
	public boolean isUserDefinedPattern() {
		return true;
	}
}
