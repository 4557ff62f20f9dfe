package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

/**
 * The owner concept can have the owned concept, e.g. a car can have a trailer; the owned concept
 * can belong to the owner.
 */
public class CanHaveCanBelongToConceptRelation extends OwnershipConceptRelation {

	public CanHaveCanBelongToConceptRelation(Concept ownerConcept, Quantity ownedQuantity,
			Concept ownedConcept, String probability) {
		super(ownerConcept, ownedQuantity, ownedConcept, probability);
	}
}
