/*
 * Resolves a singular pronoun as a DirectReference with no concept or properties, matching each
 * candidate whose number is exactly 1.
 */
package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities.SingleQuantity;

/**
 * "It": every single candidate, newest first.
 */
public class SinglePronounReference extends DirectReference {

	public SinglePronounReference() {
		super(new SingleQuantity());
	}
}
