/*
 * Base for meanings written in Java; pretty-printing shows only a fixed marker after the indent,
 * not their code.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns;

import de.daltato.informatik.st.pegasus.pi.patterns.Meaning;

import name.obtalix.Strings;

public abstract class PredefinedMeaning extends Meaning {
	@Override
	public String prettyPrint(int indention) {
		return Strings.getTabs(indention) + "PREDEFINED_MEANING";
	}
}
