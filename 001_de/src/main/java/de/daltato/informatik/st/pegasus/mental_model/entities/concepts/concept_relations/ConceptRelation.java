package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.relations.Relation;

import java.util.Set;

import name.obtalix.data_structures.CoreEdge;
import name.obtalix.data_structures.DataStructures;
import name.obtalix.data_structures.HashSet;
import name.obtalix.data_structures.Node;

/**
 * A relation between two concepts, an edge from the first to the second. A clone can have its
 * concepts replaced without changing the relation it was cloned from.
 */
public abstract class ConceptRelation extends CoreEdge implements Relation {

	/** One of the constants of {@link de.daltato.informatik.st.pegasus.mental_model.Probability}. */
	protected String probability;

	protected ConceptRelation(Concept fromConcept, Concept toConcept, String probability,
			boolean directed) {
		super(new HashSet<Node>(fromConcept), new HashSet<Node>(toConcept), directed);
		this.probability = probability;
	}

	/**
	 * The clone keeps the id, so it equals this relation: it is for checks only and is never added
	 * to a model.
	 */
	@Override
	public ConceptRelation clone() {
		try {
			return (ConceptRelation) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Set<? extends Entity> getEntities() {
		return DataStructures.castSet(getNodes());
	}

	protected Concept getFromConcept() {
		return (Concept) fromNodes.iterator().next();
	}

	@Override
	public Set<? extends Entity> getOtherEntities(Entity entity) {
		Set<Entity> otherEntities = new HashSet<Entity>(getEntities());
		otherEntities.remove(entity);
		return otherEntities;
	}

	@Override
	public String getProbability() {
		return probability;
	}

	protected Concept getToConcept() {
		return (Concept) toNodes.iterator().next();
	}

	/**
	 * Replaces the given concept by another one wherever it occurs. The node sets are replaced, not
	 * changed, because a clone shares them with the original.
	 * 
	 * @return {@code true} if the concept occurred in this relation.
	 */
	public boolean replaceConceptWith(Concept concept, Concept newConcept) {
		boolean replaced = false;
		if (getFromConcept() == concept) {
			fromNodes = new HashSet<Node>(newConcept);
			replaced = true;
		}
		if (getToConcept() == concept) {
			toNodes = new HashSet<Node>(newConcept);
			replaced = true;
		}
		return replaced;
	}
}
