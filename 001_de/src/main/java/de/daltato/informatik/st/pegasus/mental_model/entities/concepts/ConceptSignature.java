package de.daltato.informatik.st.pegasus.mental_model.entities.concepts;

import de.daltato.informatik.st.pegasus.mental_model.entities.EntitySignature;

/**
 * Identifies a concept by its name.
 */
public interface ConceptSignature extends EntitySignature {

	public String getName();
}
