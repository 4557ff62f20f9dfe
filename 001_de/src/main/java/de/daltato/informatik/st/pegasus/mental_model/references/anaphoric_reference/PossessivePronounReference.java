package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;
import de.daltato.informatik.st.pegasus.mental_model.references.Reference;

/**
 * "Its / their size": the inner reference relative to the newest candidate of the quantity.
 */
public class PossessivePronounReference extends PropertyReference {

	public PossessivePronounReference(Quantity quantity, Reference reference) {
		super(new SelfReference(quantity), reference);
	}
}
