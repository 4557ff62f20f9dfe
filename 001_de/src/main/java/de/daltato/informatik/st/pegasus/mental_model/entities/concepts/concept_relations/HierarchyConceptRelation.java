package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;

/**
 * The subconcept is a kind of the superconcept, e.g. a car is a vehicle. The edge goes from the
 * subconcept to the superconcept.
 */
public class HierarchyConceptRelation extends ConceptRelation {

	public HierarchyConceptRelation(Concept superconcept, Concept subconcept, String probability) {
		super(subconcept, superconcept, probability, true);
	}

	public Concept getSubconcept() {
		return getFromConcept();
	}

	public Concept getSuperconcept() {
		return getToConcept();
	}

	public boolean isSubconcept(Concept concept) {
		return getSubconcept() == concept;
	}

	public boolean isSuperconcept(Concept concept) {
		return getSuperconcept() == concept;
	}
}
