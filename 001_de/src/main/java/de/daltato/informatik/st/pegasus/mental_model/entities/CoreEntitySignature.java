package de.daltato.informatik.st.pegasus.mental_model.entities;

/**
 * Base of all entity signatures. Equality and hash code stay those of the object, so a subclass
 * falls back on them for anonymous signatures.
 */
public abstract class CoreEntitySignature implements EntitySignature {

	public CoreEntitySignature() {
	}
}
