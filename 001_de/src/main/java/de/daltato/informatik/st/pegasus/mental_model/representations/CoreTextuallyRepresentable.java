package de.daltato.informatik.st.pegasus.mental_model.representations;

/**
 * Base of the things that can be represented as text; the subclasses keep the representations.
 */
public abstract class CoreTextuallyRepresentable implements Representable {

	public CoreTextuallyRepresentable() {
	}
}
