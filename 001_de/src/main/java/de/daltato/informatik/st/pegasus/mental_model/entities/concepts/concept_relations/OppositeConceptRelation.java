package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations;

import de.daltato.informatik.st.pegasus.mental_model.Probability;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;

/**
 * The two concepts are opposites, always, e.g. black and white. The edge is undirected.
 */
public class OppositeConceptRelation extends ConceptRelation {

	public OppositeConceptRelation(Concept concept1, Concept concept2) {
		super(concept1, concept2, Probability.ALWAYS, false);
	}

	public Concept getConcept1() {
		return getFromConcept();
	}

	public Concept getConcept2() {
		return getToConcept();
	}
}
