/*
 * A directed edge from the whole to the part with its probability fixed at ALWAYS, so
 * CoreModel.getSubgraphWithEdgesOf never drops it as an exclusion.
 */
package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations;

import de.daltato.informatik.st.pegasus.mental_model.Probability;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;

/**
 * The part concept is a part of the whole concept, always.
 */
public class WholePartConceptRelation extends ConceptRelation {

	public WholePartConceptRelation(Concept wholeConcept, Concept partConcept) {
		// The whole goes first as the from-node: getWholeConcept reads the from side and
		// getPartConcept reads the to side.
		super(wholeConcept, partConcept, Probability.ALWAYS, true);
	}

	public Concept getPartConcept() {
		return getToConcept();
	}

	public Concept getWholeConcept() {
		return getFromConcept();
	}

	public boolean isPartConcept(Concept concept) {
		return getPartConcept() == concept;
	}

	public boolean isWholeConcept(Concept concept) {
		return getWholeConcept() == concept;
	}
}
