package de.daltato.informatik.st.pegasus.mental_model.entities.concepts;

import de.daltato.informatik.st.pegasus.mental_model.entities.EntityType;

/**
 * The type of all concepts; there is one object of it.
 */
public class ConceptEntityType implements EntityType {

	private static final ConceptEntityType INSTANCE = new ConceptEntityType();

	public static ConceptEntityType get() {
		return INSTANCE;
	}

	private ConceptEntityType() {
	}
}
