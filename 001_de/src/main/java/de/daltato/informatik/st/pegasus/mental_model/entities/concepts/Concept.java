/*
 * Declares what a concept can state and answer; each call takes the model, because the relations
 * are stored in the model and not in the concept. The add methods place a relation between this
 * concept and the given one in that model, and the other methods read those relations back.
 * CoreInstance.isOf builds on isSubconceptOf, and PropertyValuePair builds on newInstance.
 */
package de.daltato.informatik.st.pegasus.mental_model.entities.concepts;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.SingleInstance;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import java.util.Set;

/**
 * A concept, e.g. vehicle. Its relations to other concepts (hierarchy, has/belongs to, can
 * have/can belong to, whole/part, opposite) live in the model given to each call; "directly" asks
 * only the relations stated on the concept, the other queries follow them transitively and through
 * the hierarchy. See {@link CoreConcept} for the rules.
 */
public interface Concept extends Entity {

	/**
	 * There is no probability overload here or for opposites: WholePartConceptRelation and
	 * OppositeConceptRelation fix their probability at ALWAYS, so neither can state an exclusion.
	 */
	public void addConceptDirectlyBeingPartOfThisConcept(Model model, Concept concept);

	/**
	 * The quantity says how many of the other concept the relation covers, e.g. four wheels of a
	 * vehicle; ownership relations store it next to the owned concept.
	 */
	public void addConceptDirectlyBelongingToThisConcept(Model model, Concept concept, Quantity quantity);

	/**
	 * Pass a Probability constant itself. Relations keep that very object and are compared with
	 * ==, so only Probability.NEVER marks an exclusion, and CoreModel.getSubgraphWithEdgesOf
	 * leaves such relations out of the graph it builds.
	 */
	public void addConceptDirectlyBelongingToThisConcept(Model model, Concept concept, Quantity quantity, String probability);

	public void addConceptThisConceptCanDirectlyBelongTo(Model model, Concept concept, Quantity quantity);

	public void addConceptThisConceptCanDirectlyBelongTo(Model model, Concept concept, Quantity quantity, String probability);

	public void addConceptThisConceptCanDirectlyHave(Model model, Concept concept, Quantity quantity);

	public void addConceptThisConceptCanDirectlyHave(Model model, Concept concept, Quantity quantity, String probability);

	public void addConceptThisConceptDirectlyIsPartOf(Model model, Concept concept);

	public void addConceptThisConceptIsDirectlyBelongingTo(Model model, Concept concept, Quantity quantity);

	public void addConceptThisConceptIsDirectlyBelongingTo(Model model, Concept concept, Quantity quantity, String probability);

	/**
	 * The edge of a HierarchyConceptRelation runs from subconcept to superconcept, so
	 * CoreEntity.getOutgoingEdges on a concept in a hierarchy graph yields the edges up to its
	 * superconcepts.
	 */
	public void addDirectSubconceptOfThisConcept(Model model, Concept concept);

	public void addDirectSubconceptOfThisConcept(Model model, Concept concept, String probability);

	public void addDirectSuperconceptOfThisConcept(Model model, Concept concept);

	public void addDirectSuperconceptOfThisConcept(Model model, Concept concept, String probability);

	public void addOppositeConceptOfThisConcept(Model model, Concept concept);

	public boolean belongsTo(Model model, Concept concept);

	public boolean canBelongTo(Model model, Concept concept);

	public boolean canHave(Model model, Concept concept);

	public boolean directlyBelongsTo(Model model, Concept concept);

	public boolean directlyCanBelongTo(Model model, Concept concept);

	public boolean directlyCanHave(Model model, Concept concept);

	public boolean directlyHas(Model model, Concept concept);

	public boolean directlyHasToDoWith(Model model, Concept concept);

	public boolean directlyIsPartOf(Model model, Concept concept);

	public boolean directlyIsTheWholeOf(Model model, Concept concept);

	public int distanceToSuperconcept(Model model, Concept superconcept);

	public Concept getBestMatchingProperty(Model model, Concept concept);

	public Set<Concept> getConceptsBeingPartOfThisConcept(Model model);

	public Set<Concept> getConceptsBelongingToThisConcept(Model model);

	public Set<Concept> getConceptsDirectlyBeingPartOfThisConcept(Model model);

	public Set<Concept> getConceptsDirectlyBelongingToThisConcept(Model model);

	public Set<Concept> getConceptsDirectlyHavingToDoWithThisConcept(Model model);

	public Set<Concept> getConceptsHavingToDoWithThisConcept(Model model);

	public ConceptSignature getConceptSignature();

	public Set<Concept> getConceptsThisConceptBelongsTo(Model model);

	public Set<Concept> getConceptsThisConceptCanBelongTo(Model model);

	public Set<Concept> getConceptsThisConceptCanDirectlyBelongTo(Model model);

	public Set<Concept> getConceptsThisConceptCanDirectlyHave(Model model);

	public Set<Concept> getConceptsThisConceptCanHave(Model model);

	public Set<Concept> getConceptsThisConceptDirectlyBelongsTo(Model model);

	public Set<Concept> getConceptsThisConceptDirectlyIsPartOf(Model model);

	public Set<Concept> getConceptsThisConceptIsPartOf(Model model);

	public Set<Concept> getDirectSubconceptsOfThisConcept(Model model);

	public Set<Concept> getDirectSuperconceptsOfThisConcept(Model model);

	public Set<Concept> getOppositeConceptsOfThisConcept(Model model);

	/**
	 * CoreSlot equality goes by concept and quantity, so the set holds each pair once; two slots
	 * for four wheels count as one.
	 */
	public Set<Slot> getSlots(Model model);

	public Set<Concept> getSubconceptsOfThisConcept(Model model);

	public Set<Concept> getSuperconceptsOfThisConcept(Model model);

	public boolean has(Model model, Concept concept);

	public boolean hasToDoWith(Model model, Concept concept);

	public boolean isDirectSubconceptOf(Model model, Concept concept);

	public boolean isDirectSuperconceptOf(Model model, Concept concept);

	public boolean isPartOf(Model model, Concept concept);

	/**
	 * CoreInstance.isOf calls this after its equality check, so an instance of car counts as an
	 * instance of vehicle exactly when this returns true for car and vehicle.
	 */
	public boolean isSubconceptOf(Model model, Concept concept);

	public boolean isSuperconceptOf(Model model, Concept concept);

	public boolean isTheOppositeOf(Model model, Concept concept);

	public boolean isTheWholeOf(Model model, Concept concept);

	/**
	 * PropertyValuePair calls this on its value concept when it is built, so each pair, e.g.
	 * color: red, holds its own fresh red instance.
	 */
	public SingleInstance newInstance(Model model);

	public SingleInstance newInstance(Model model, Name name, PropertyValuePair... propertyValuePairs);

	public SingleInstance newInstance(Model model, PropertyValuePair... propertyValuePairs);

	public boolean thereAreConceptsBeingPartOfThisConcept(Model model);

	public boolean thereAreConceptsBelongingToThisConcept(Model model);

	public boolean thereAreConceptsDirectlyBeingPartOfThisConcept(Model model);

	public boolean thereAreConceptsDirectlyBelongingToThisConcept(Model model);

	public boolean thereAreConceptsDirectlyHavingToDoWithThisConcept(Model model);

	public boolean thereAreConceptsHavingToDoWithThisConcept(Model model);

	public boolean thereAreConceptsThisConceptBelongsTo(Model model);

	public boolean thereAreConceptsThisConceptCanBelongTo(Model model);

	public boolean thereAreConceptsThisConceptCanDirectlyBelongTo(Model model);

	public boolean thereAreConceptsThisConceptCanDirectlyHave(Model model);

	public boolean thereAreConceptsThisConceptCanHave(Model model);

	public boolean thereAreConceptsThisConceptDirectlyBelongsTo(Model model);

	public boolean thereAreConceptsThisConceptIsBeingPartOf(Model model);

	public boolean thereAreConceptsThisConceptIsDirectlyBeingPartOf(Model model);

	public boolean thereAreDirectSubconceptsOfThisConcept(Model model);

	public boolean thereAreDirectSuperconceptsOfThisConcept(Model model);

	public boolean thereAreOppositeConceptsOfThisConcept(Model model);

	public boolean thereAreSubconceptsOfThisConcept(Model model);

	public boolean thereAreSuperconceptsOfThisConcept(Model model);
}
