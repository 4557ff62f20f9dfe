/*
 * Resolves a plural pronoun as a DirectReference with no concept or properties, matching each
 * candidate whose number is at least 2.
 */
package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities.MultipleQuantity;

/**
 * "They": every group candidate, newest first.
 */
public class MultiplePronounReference extends DirectReference {

	public MultiplePronounReference() {
		super(new MultipleQuantity());
	}
}
