/*
 * Provides the named symbol pattern as a lazily created singleton; with neither syntax nor
 * meaning, it evaluates to its own parsed symbol through PredefinedPattern.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;

public class SymbolPattern extends PredefinedPattern {
	public static final String NAME = AbstractPattern
			.getPatternNameFromJavaPatternClass(SymbolPattern.class);

	private static SymbolPattern instance;

	public static SymbolPattern get() {
		if (instance == null) {
			instance = new SymbolPattern();
		}
		return instance;
	}

	private SymbolPattern() {
		super(NAME);
	}
}
