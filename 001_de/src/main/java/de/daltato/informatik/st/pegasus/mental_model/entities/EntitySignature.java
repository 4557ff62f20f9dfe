package de.daltato.informatik.st.pegasus.mental_model.entities;

/**
 * Identifies an entity in an ontology. Two entities with equal signatures are the same entity.
 */
public interface EntitySignature {

	/**
	 * @return {@code true} if the signature carries a name, {@code false} for an anonymous entity.
	 */
	public boolean hasName();
}
