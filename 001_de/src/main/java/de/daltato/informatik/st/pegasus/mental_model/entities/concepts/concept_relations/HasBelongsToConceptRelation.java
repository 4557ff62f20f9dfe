package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.CoreSlot;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Slot;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

/**
 * The owner concept has the owned concept, e.g. a vehicle has four wheels; the owned concept
 * belongs to the owner.
 */
public class HasBelongsToConceptRelation extends OwnershipConceptRelation {

	public HasBelongsToConceptRelation(Concept ownerConcept, Quantity ownedQuantity,
			Concept ownedConcept, String probability) {
		super(ownerConcept, ownedQuantity, ownedConcept, probability);
	}

	public Slot getOwnedSlot() {
		return new CoreSlot(getOwnedConcept(), ownedQuantity);
	}
}
