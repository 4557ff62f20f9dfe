package de.daltato.informatik.st.pegasus.mental_model.entities.concepts;

import de.daltato.informatik.st.pegasus.mental_model.entities.CoreEntitySignature;

/**
 * The signature of a concept: its name. It prints as the name.
 */
public class CoreConceptSignature extends CoreEntitySignature implements ConceptSignature {

	protected String name;

	public CoreConceptSignature(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasName() {
		return name != null;
	}

	@Override
	public String toString() {
		return name;
	}
}
