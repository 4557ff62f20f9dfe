/*
 * Holds a directed edge from an owner concept to an owned one, together with the quantity owned,
 * e.g. vehicle to four wheels. HasBelongsToConceptRelation and CanHaveCanBelongToConceptRelation
 * share this state and differ only by class, which CoreEntity.getRelations filters on.
 */
package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

/**
 * The common part of "has" and "can have": an owner concept owns a quantity of an owned concept.
 */
public abstract class OwnershipConceptRelation extends ConceptRelation {

	protected Quantity ownedQuantity;

	protected OwnershipConceptRelation(Concept ownerConcept, Quantity ownedQuantity,
			Concept ownedConcept, String probability) {
		super(ownerConcept, ownedConcept, probability, true);
		this.ownedQuantity = ownedQuantity;
	}

	public Concept getOwnedConcept() {
		return getToConcept();
	}

	public Quantity getOwnedQuantity() {
		return ownedQuantity;
	}

	public Concept getOwnerConcept() {
		return getFromConcept();
	}

	/**
	 * This is an identity test; CoreEntity keeps object identity as equality, so it agrees with
	 * equals.
	 */
	public boolean isOwnedConcept(Concept concept) {
		return getOwnedConcept() == concept;
	}

	public boolean isOwnerConcept(Concept concept) {
		return getOwnerConcept() == concept;
	}
}
