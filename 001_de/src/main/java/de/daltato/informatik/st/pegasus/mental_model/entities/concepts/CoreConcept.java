/*
 * Models one concept whose links to other concepts are relation objects held by the Model passed
 * into every method. Direct queries pick relations of one class by this concept's role, and most
 * drop never-probability ones. Transitive queries recurse over the direct ones and add concepts
 * reached through the hierarchy. acceptsRelation first checks a candidate relation against the
 * existing relations between the same two entities. It then clones the candidate, puts each direct
 * superconcept in this concept's place and asks that superconcept, so the check climbs every
 * level. The add methods refuse a link that a transitive query already reports, then give the new
 * relation to the model.
 */
package de.daltato.informatik.st.pegasus.mental_model.entities.concepts;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.Probability;
import de.daltato.informatik.st.pegasus.mental_model.entities.CoreEntity;
import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;
import de.daltato.informatik.st.pegasus.mental_model.entities.EntityType;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations.CanHaveCanBelongToConceptRelation;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations.ConceptRelation;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations.HasBelongsToConceptRelation;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations.HierarchyConceptRelation;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations.OppositeConceptRelation;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.concept_relations.WholePartConceptRelation;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.CoreSingleInstance;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.SingleInstance;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;
import de.daltato.informatik.st.pegasus.mental_model.quantities.exact_quantities.NoneQuantity;
import de.daltato.informatik.st.pegasus.mental_model.relations.Relation;

import java.util.Iterator;
import java.util.Set;

import name.obtalix.algorithms.Algorithms;
import name.obtalix.data_structures.DataStructures;
import name.obtalix.data_structures.HashSet;
import name.obtalix.debug.Validator;

public class CoreConcept extends CoreEntity implements Concept {
	// INITIALIZATION

	public CoreConcept(ConceptSignature conceptSignature) {
		// The signature passed up here is the one getConceptSignature later casts back to
		// ConceptSignature for getLabel and toString.
		super(conceptSignature);
	}

	// UPDATE

	private boolean acceptsCanHaveCanBelongToConceptRelation(Model model,
			CanHaveCanBelongToConceptRelation relation) {
		// A concept can have itself only with a none quantity or with a never-probability.
		if (relation.getOwnerConcept() == relation.getOwnedConcept()
				&& relation.getProbability() != Probability.NEVER
				&& !relation.getOwnedQuantity().equals(new NoneQuantity()))
			return false;

		// If we exclude this concept in every case, we don't need to make the relation.
		if (relation.getProbability() == Probability.NEVER
				&& relation.getOwnedQuantity().getNumber() == 0
				&& !relation.getOwnerConcept().has(model, relation.getOwnedConcept()))
			return false;

		// Takes the entity on the far side of the candidate, so that getRelationsTo yields the
		// relations already linking this concept and that entity. The loop then compares the
		// candidate with the can-relations and the has-relations of that pair.
		Entity otherEntityOfThisRelation = relation.getOtherEntities(this).iterator()
				.next();
		for (Relation existingRelation : getRelationsTo(model, otherEntityOfThisRelation)) {
			if (existingRelation instanceof CanHaveCanBelongToConceptRelation) {
				CanHaveCanBelongToConceptRelation existingCanHaveCanBelongToConceptRelation = (CanHaveCanBelongToConceptRelation) existingRelation;

				// We cannot have the same relation two times, although we can have two opposite
				// relations from another concept to this concept.
				if (existingCanHaveCanBelongToConceptRelation.getOwnerConcept() == relation
						.getOwnerConcept()) {
					// A can-relation with the same owner blocks the candidate only when its
					// quantity accepts the candidate's quantity. If it does not accept it, both
					// relations are kept for the same pair.
					if (existingCanHaveCanBelongToConceptRelation.getOwnedQuantity().accepts(
							relation.getOwnedQuantity()))
						return false;
				}

				// Two opposite non-never relations with positive quantities contradict each other.
				else if (existingCanHaveCanBelongToConceptRelation.getProbability() != Probability.NEVER
						&& relation.getProbability() != Probability.NEVER
						&& existingCanHaveCanBelongToConceptRelation.getOwnedQuantity().getNumber() > 0
						&& relation.getOwnedQuantity().getNumber() > 0)
					return false;
			}
			// Has-relations of the same pair also constrain a can-relation, but only when they
			// have the same owner. A has-relation with the other owner direction is ignored here.
			if (existingRelation instanceof HasBelongsToConceptRelation) {
				HasBelongsToConceptRelation existingHasBelongsToConceptRelation = (HasBelongsToConceptRelation) existingRelation;
				if (relation.getOwnerConcept() == existingHasBelongsToConceptRelation
						.getOwnerConcept()) {
					// A never-relation contradicts an existing non-never has-relation with an accepted quantity.
					if (relation.getProbability() == Probability.NEVER
							&& existingHasBelongsToConceptRelation.getProbability() != Probability.NEVER
							&& relation.getOwnedQuantity().accepts(
									existingHasBelongsToConceptRelation.getOwnedQuantity()))
						return false;
					// An always-relation contradicts an existing never has-relation with an accepted quantity.
					if (relation.getProbability() == Probability.ALWAYS
							&& existingHasBelongsToConceptRelation.getProbability() == Probability.NEVER
							&& relation.getOwnedQuantity().accepts(
									existingHasBelongsToConceptRelation.getOwnedQuantity()))
						return false;
				}
			}
		}

		// Passing the local checks is not enough: each direct superconcept must accept a copy with
		// itself in this concept's place, and that check recurses up the hierarchy.
		return superconceptsOfThisConceptAcceptRelation(model, relation);
	}

	/**
	 * Counterpart of the can-relation check for definite ownership. Self-ownership is refused for
	 * any non-never probability, whatever the quantity, whereas a can-relation to itself also
	 * passes with a none quantity.
	 */
	private boolean acceptsHasBelongsToConceptRelation(Model model,
			HasBelongsToConceptRelation relation) {
		// One concept cannot have itself.
		if (relation.getOwnerConcept() == relation.getOwnedConcept()
				&& relation.getProbability() != Probability.NEVER)
			return false;

		// If we exclude this concept in every case, we don't need to make the relation.
		if (relation.getProbability() == Probability.NEVER
				&& relation.getOwnedQuantity().getNumber() == 0
				&& !relation.getOwnerConcept().has(model, relation.getOwnedConcept()))
			return false;

		Entity otherEntityOfThisRelation = relation.getOtherEntities(this).iterator()
				.next();
		// Uses the same pair lookup as the can-relation check, but the tests swap which existing
		// quantity must accept which.
		for (Relation existingRelation : getRelationsTo(model, otherEntityOfThisRelation)) {
			if (existingRelation instanceof HasBelongsToConceptRelation) {
				HasBelongsToConceptRelation existingHasBelongsToConceptRelation = (HasBelongsToConceptRelation) existingRelation;
				// We cannot have the same relation two times, although we can have two opposite
				// relations from another concept to this concept.
				if (existingHasBelongsToConceptRelation.getOwnerConcept() == relation
						.getOwnerConcept()) {
					// Duplicate test: an existing has-relation with the same owner blocks the
					// candidate when the existing quantity accepts the new one, whatever the two
					// probabilities are.
					if (existingHasBelongsToConceptRelation.getOwnedQuantity().accepts(
							relation.getOwnedQuantity()))
						return false;
				}
				// Two opposite non-never relations with positive quantities contradict each other.
				else if (existingHasBelongsToConceptRelation.getProbability() != Probability.NEVER
						&& relation.getProbability() != Probability.NEVER
						&& existingHasBelongsToConceptRelation.getOwnedQuantity().getNumber() > 0
						&& relation.getOwnedQuantity().getNumber() > 0)
					return false;
			}
			// A has-relation must agree with a can-relation that has the same owner. A never
			// has-relation clashes only with an always can-relation, and a non-never has-relation
			// clashes with a never can-relation. The direction of accepts differs between the two
			// tests.
			if (existingRelation instanceof CanHaveCanBelongToConceptRelation) {
				CanHaveCanBelongToConceptRelation existingCanHaveCanBelongToConceptRelation = (CanHaveCanBelongToConceptRelation) existingRelation;
				if (existingCanHaveCanBelongToConceptRelation.getOwnerConcept() == relation
						.getOwnerConcept()) {
					// A never-relation contradicts an existing always can-relation accepting its quantity.
					if (relation.getProbability() == Probability.NEVER
							&& existingCanHaveCanBelongToConceptRelation.getProbability() == Probability.ALWAYS
							&& existingCanHaveCanBelongToConceptRelation.getOwnedQuantity().accepts(
									relation.getOwnedQuantity()))
						return false;
					// A non-never relation contradicts an existing never can-relation with an accepted quantity.
					if (relation.getProbability() != Probability.NEVER
							&& existingCanHaveCanBelongToConceptRelation.getProbability() == Probability.NEVER
							&& relation.getOwnedQuantity().accepts(
									existingCanHaveCanBelongToConceptRelation.getOwnedQuantity()))
						return false;
				}
			}
		}

		// Same climb through the superconcepts as in the can-relation case.
		return superconceptsOfThisConceptAcceptRelation(model, relation);
	}

	/**
	 * Runs in stages: the self-loop test, then any existing hierarchy link of the pair. Next, only
	 * on the subconcept side, it tests whether the new superconcept could take over the
	 * subconcept's relations. The usual superconcept climb runs last.
	 */
	private boolean acceptsHierarchyConceptRelation(Model model, HierarchyConceptRelation relation) {
		/*
		 * A concept cannot be its own superconcept.
		 */
		if (relation.getSuperconcept() == relation.getSubconcept()
				&& relation.getProbability() != Probability.NEVER)
			return false;

		/*
		 * No two hierarchy relations between the two exact concepts are allowed.
		 */
		Entity otherEntityOfThisRelation = relation.getOtherEntities(this).iterator()
				.next();
		// Any hierarchy relation of the pair blocks the candidate, whatever its direction or
		// probability. So once A is a subconcept of B, a later relation making B a subconcept of A
		// is refused, as is a second A-under-B relation.
		for (Relation existingRelation : getRelationsTo(model, otherEntityOfThisRelation)) {
			if (existingRelation instanceof HierarchyConceptRelation)
				return false;
		}

		/*
		 * Only direct (not inherited) superconcept/subconcept relations must be checked for inheriting their superconcept.
		 */
		if (relation.getSubconcept() == this) {
			// Create a set of the relation's subconcept and all its superconcepts.
			Set<Concept> relationsSubconceptAndItsSuperconcepts = new HashSet<Concept>();
			// Reached only when this concept is the candidate's subconcept. The set holds this
			// concept and all its non-never superconcepts, and each member's relations are
			// scanned. Only relations whose owner, or for hierarchy relations whose superconcept,
			// is this concept are tested, so in effect this concept's own relations are tested.
			relationsSubconceptAndItsSuperconcepts.add(relation.getSubconcept());
			relationsSubconceptAndItsSuperconcepts.addAll(relation.getSubconcept()
					.getSuperconceptsOfThisConcept(model));

			// Check for any relations (between any of the relation's subconcept's superconcepts) if they can be transferred
			// without a problem to the relation's superconcept.
			for (Concept relationsSubconceptOrItsSuperconcept : relationsSubconceptAndItsSuperconcepts) {

				for (Relation relationsSubconceptsOrItsSuperconceptsRelation : relationsSubconceptOrItsSuperconcept
						.getRelations(model)) {
					if (relationsSubconceptsOrItsSuperconceptsRelation instanceof CanHaveCanBelongToConceptRelation) {
						if (relation.getSubconcept() == ((CanHaveCanBelongToConceptRelation) relationsSubconceptsOrItsSuperconceptsRelation)
								.getOwnerConcept()) {
							// Example: if A is to become a subconcept of B and A can have C, the
							// clone reads B can have C, and B.acceptsRelation must pass for it.
							// The rewrite is applied to the clone, not to the relation fetched
							// from the model.
							CanHaveCanBelongToConceptRelation relationsSubconceptsOrItsSuperconceptsCanHaveCanBelongToConceptRelation = (CanHaveCanBelongToConceptRelation) relationsSubconceptsOrItsSuperconceptsRelation
									.clone();
							// Replace all occurrences of the relation's subconcept with the relation's superconcept.
							relationsSubconceptsOrItsSuperconceptsCanHaveCanBelongToConceptRelation
									.replaceConceptWith(relation.getSubconcept(),
											relation.getSuperconcept());

							// Check whether the relation's superconcept allows relation.
							if (!relation
									.getSuperconcept()
									.acceptsRelation(
											model,
											relationsSubconceptsOrItsSuperconceptsCanHaveCanBelongToConceptRelation))
								return false;
						}
					} else if (relationsSubconceptsOrItsSuperconceptsRelation instanceof HasBelongsToConceptRelation) {
						// Same transfer test for has-relations owned by this concept: A has C
						// becomes B has C, which B must accept.
						if (relation.getSubconcept() == ((HasBelongsToConceptRelation) relationsSubconceptsOrItsSuperconceptsRelation)
								.getOwnerConcept()) {
							HasBelongsToConceptRelation relationsSubconceptsOrItsSuperconceptsHasBelongsToConceptRelation = (HasBelongsToConceptRelation) relationsSubconceptsOrItsSuperconceptsRelation
									.clone();
							// Replace all occurrences of the relation's subconcept with the relation's superconcept.
							relationsSubconceptsOrItsSuperconceptsHasBelongsToConceptRelation
									.replaceConceptWith(relation.getSubconcept(),
											relation.getSuperconcept());

							// Check whether the relation's superconcept allows relation.
							if (!relation
									.getSuperconcept()
									.acceptsRelation(
											model,
											relationsSubconceptsOrItsSuperconceptsHasBelongsToConceptRelation))
								return false;
						}
					} else if (relationsSubconceptsOrItsSuperconceptsRelation instanceof HierarchyConceptRelation) {
						if (relation.getSubconcept() == ((HierarchyConceptRelation) relationsSubconceptsOrItsSuperconceptsRelation)
								.getSuperconcept()) {
							// When this concept is the superconcept of some D, the clone makes the
							// new superconcept B the superconcept of D. B must accept that, which
							// runs B's own pair check and refuses the candidate if B and D are
							// already linked by a hierarchy relation.
							HierarchyConceptRelation relationsSubconceptsOrItsSuperconceptsHierarchyConceptRelation = (HierarchyConceptRelation) relationsSubconceptsOrItsSuperconceptsRelation
									.clone();
							// Replace all occurrences of the relation's subconcept with the relation's superconcept.
							relationsSubconceptsOrItsSuperconceptsHierarchyConceptRelation
									.replaceConceptWith(relation.getSubconcept(),
											relation.getSuperconcept());

							// Check whether the relation's superconcept allows relation.
							if (!relation
									.getSuperconcept()
									.acceptsRelation(
											model,
											relationsSubconceptsOrItsSuperconceptsHierarchyConceptRelation))
								return false;
						}
					}
				}

			}
		}

		/*
		 * Check whether the superconcepts allow this relation.
		 */
		return superconceptsOfThisConceptAcceptRelation(model, relation);
	}

	/**
	 * Opposite relations get only the self test, the duplicate test and the superconcept climb.
	 * The quantity and probability of an existing opposite relation are not compared.
	 */
	private boolean acceptsOppositeConceptRelation(Model model, OppositeConceptRelation relation) {
		// A concept cannot be the opposite of itself.
		if (relation.getConcept1() == relation.getConcept2()
				&& relation.getProbability() != Probability.NEVER)
			return false;

		/*
		 * No two opposite relations between the two exact concepts are allowed.
		 */
		Entity otherEntityOfThisRelation = relation.getOtherEntities(this).iterator()
				.next();
		// Any opposite relation already linking the pair blocks a second one.
		for (Relation existingRelation : getRelationsTo(model, otherEntityOfThisRelation)) {
			if (existingRelation instanceof OppositeConceptRelation)
				return false;
		}

		// Example: with Dog under Mammal, making Dog the opposite of Cat also requires Mammal to
		// accept Mammal opposite Cat.
		return superconceptsOfThisConceptAcceptRelation(model, relation);
	}

	/**
	 * Entry point for every relation check. It is also called on other concepts by the
	 * superconcept climb and by the hierarchy transfer test. A relation that does not involve this
	 * concept is accepted without any check.
	 */
	@Override
	public boolean acceptsRelation(Model model, Relation relation) {
		// If this concept is not contained in the relation, it can be added by default.
		if (!relation.getEntities().contains(this))
			return true;

		// Dispatch compares exact classes, not instanceof, so an instance of a subclass of one of
		// these relation classes matches no branch.
		if (relation.getClass() == CanHaveCanBelongToConceptRelation.class)
			return acceptsCanHaveCanBelongToConceptRelation(model,
					(CanHaveCanBelongToConceptRelation) relation);
		else if (relation.getClass() == HasBelongsToConceptRelation.class)
			return acceptsHasBelongsToConceptRelation(model, (HasBelongsToConceptRelation) relation);
		else if (relation.getClass() == HierarchyConceptRelation.class)
			return acceptsHierarchyConceptRelation(model, (HierarchyConceptRelation) relation);
		else if (relation.getClass() == OppositeConceptRelation.class)
			return acceptsOppositeConceptRelation(model, (OppositeConceptRelation) relation);
		else if (relation.getClass() == WholePartConceptRelation.class)
			return acceptsWholePartConceptRelation(model, (WholePartConceptRelation) relation);

		// Any relation class not listed above is refused whenever it involves this concept.
		return false;
	}

	/**
	 * Whole-part candidates get the same self and duplicate tests as opposite relations. A never
	 * self-part passes, and any existing whole-part relation of the pair blocks a new one.
	 */
	private boolean acceptsWholePartConceptRelation(Model model, WholePartConceptRelation relation) {
		// A concept cannot be a part of itself.
		if (relation.getPartConcept() == relation.getWholeConcept()
				&& relation.getProbability() != Probability.NEVER)
			return false;

		/*
		 * No two whole-part relations between the two exact concepts are allowed.
		 */
		Entity otherEntityOfThisRelation = relation.getOtherEntities(this).iterator()
				.next();
		for (Relation existingRelation : getRelationsTo(model, otherEntityOfThisRelation)) {
			if (existingRelation instanceof WholePartConceptRelation)
				return false;
		}

		return superconceptsOfThisConceptAcceptRelation(model, relation);
	}

	/**
	 * This concept takes the whole role and the argument the part role, the roles
	 * getConceptsDirectlyBeingPartOfThisConcept reads back. The guard uses the transitive part
	 * set, so a part already reached through another part is refused as a direct part too.
	 */
	public void addConceptDirectlyBeingPartOfThisConcept(Model model, Concept concept) {
		Validator.check(!isTheWholeOf(model, concept), "Part-concept already defined: ##0 for ##1.",
				concept.toString(), this.toString());

		model.addRelation(new WholePartConceptRelation(this, concept));
	}

	public void addConceptDirectlyBelongingToThisConcept(Model model, Concept concept,
			Quantity quantity) {
		// The overloads without a probability default to Probability.ALWAYS.
		addConceptDirectlyBelongingToThisConcept(model, concept, quantity, Probability.ALWAYS);
	}

	public void addConceptDirectlyBelongingToThisConcept(Model model, Concept concept,
			Quantity quantity, String probability) {
		// The guard uses has, which also covers concepts owned through owned concepts and through
		// superconcepts. If Car is under Vehicle and Vehicle has Engine, adding Engine directly to
		// Car fails the check. A never-relation does not count, because the has query skips those.
		Validator.check(!has(model, concept), "Owned concept already defined: ##0 for ##1.",
				concept.toString(), this.toString());

		model.addRelation(new HasBelongsToConceptRelation(this, quantity, concept, probability));
	}

	public void addConceptThisConceptCanDirectlyBelongTo(Model model, Concept concept,
			Quantity quantity) {
		addConceptThisConceptCanDirectlyBelongTo(model, concept, quantity, Probability.ALWAYS);
	}

	public void addConceptThisConceptCanDirectlyBelongTo(Model model, Concept concept,
			Quantity quantity, String probability) {
		// Here the argument is the owner and this concept the owned one, the reverse of
		// addConceptThisConceptCanDirectlyHave. The guard canBelongTo also counts the subconcepts
		// of possible owners.
		Validator.check(!canBelongTo(model, concept), "Owner already defined: ##0 for ##1.",
				concept.toString(), this.toString());

		model.addRelation(new CanHaveCanBelongToConceptRelation(concept, quantity, this,
				probability));
	}

	public void addConceptThisConceptCanDirectlyHave(Model model, Concept concept, Quantity quantity) {
		addConceptThisConceptCanDirectlyHave(model, concept, quantity, Probability.ALWAYS);
	}

	public void addConceptThisConceptCanDirectlyHave(Model model, Concept concept,
			Quantity quantity, String probability) {
		Validator.check(!canHave(model, concept), "Owned concept already defined: ##0 for ##1.",
				concept.toString(), this.toString());

		// This concept is the owner. The guard canHave covers concepts reachable through chains of
		// possible ownership and those any superconcept can have.
		model.addRelation(new CanHaveCanBelongToConceptRelation(this, quantity, concept,
				probability));
	}

	public void addConceptThisConceptDirectlyIsPartOf(Model model, Concept concept) {
		Validator.check(!isPartOf(model, concept), "Whole-concept already defined: ##0 for ##1.",
				concept.toString(), this.toString());

		// The argument is the whole and this concept the part. The guard isPartOf follows
		// whole-part links upward only, with no hierarchy inheritance.
		model.addRelation(new WholePartConceptRelation(concept, this));
	}

	public void addConceptThisConceptIsDirectlyBelongingTo(Model model, Concept concept,
			Quantity quantity) {
		addConceptThisConceptIsDirectlyBelongingTo(model, concept, quantity, Probability.ALWAYS);
	}

	public void addConceptThisConceptIsDirectlyBelongingTo(Model model, Concept concept,
			Quantity quantity, String probability) {
		// Registers the argument as owner of this concept. The guard belongsTo already reports the
		// subconcepts of every direct owner: if Vehicle has Wheel and Car is under Vehicle, adding
		// Car as owner of Wheel fails the check.
		Validator.check(!belongsTo(model, concept), "Owner already defined: ##0 for ##1.",
				concept.toString(), this.toString());

		model.addRelation(new HasBelongsToConceptRelation(concept, quantity, this, probability));
	}

	public void addDirectSubconceptOfThisConcept(Model model, Concept concept) {
		addDirectSubconceptOfThisConcept(model, concept, Probability.ALWAYS);
	}

	public void addDirectSubconceptOfThisConcept(Model model, Concept concept, String probability) {
		// Rejects a concept that is already below this one at any depth through non-never
		// hierarchy links.
		Validator.check(!isSuperconceptOf(model, concept),
				"Subconcept already defined: ##0 for ##1.", concept.toString(), this.toString());

		model.addRelation(new HierarchyConceptRelation(this, concept, probability));
	}

	public void addDirectSuperconceptOfThisConcept(Model model, Concept concept) {
		addDirectSuperconceptOfThisConcept(model, concept, Probability.ALWAYS);
	}

	public void addDirectSuperconceptOfThisConcept(Model model, Concept concept, String probability) {
		Validator.check(!isSubconceptOf(model, concept),
				"Superconcept already defined: ##0 for ##1.", concept.toString(), this.toString());

		// HierarchyConceptRelation takes the superconcept first and the subconcept second, as in
		// the subconcept variant above.
		model.addRelation(new HierarchyConceptRelation(concept, this, probability));
	}

	public void addOppositeConceptOfThisConcept(Model model, Concept concept) {
		Validator.check(!isTheOppositeOf(model, concept),
				"Opposite already defined: ##0 for ##1.", concept.toString(), this.toString());

		// Opposite relations are built without a probability. The guard reads the opposites found
		// by getOppositeConceptsOfThisConcept.
		model.addRelation(new OppositeConceptRelation(this, concept));
	}

	/**
	 * Each boolean test below builds the full set from its getter and looks the concept up in it,
	 * so it shares that getter's filtering and recursion.
	 */
	public boolean belongsTo(Model model, Concept concept) {
		return getConceptsThisConceptBelongsTo(model).contains(concept);
	}

	public boolean canBelongTo(Model model, Concept concept) {
		return getConceptsThisConceptCanBelongTo(model).contains(concept);
	}

	public boolean canHave(Model model, Concept concept) {
		return getConceptsThisConceptCanHave(model).contains(concept);
	}

	public boolean directlyBelongsTo(Model model, Concept concept) {
		return getConceptsThisConceptDirectlyBelongsTo(model).contains(concept);
	}

	public boolean directlyCanBelongTo(Model model, Concept concept) {
		return getConceptsThisConceptCanDirectlyBelongTo(model).contains(concept);
	}

	public boolean directlyCanHave(Model model, Concept concept) {
		return getConceptsThisConceptCanDirectlyHave(model).contains(concept);
	}

	public boolean directlyHas(Model model, Concept concept) {
		return getConceptsDirectlyBelongingToThisConcept(model).contains(concept);
	}

	public boolean directlyHasToDoWith(Model model, Concept concept) {
		return getConceptsDirectlyHavingToDoWithThisConcept(model).contains(concept);
	}

	public boolean directlyIsPartOf(Model model, Concept concept) {
		return getConceptsThisConceptDirectlyIsPartOf(model).contains(concept);
	}

	public boolean directlyIsTheWholeOf(Model model, Concept concept) {
		return getConceptsDirectlyBeingPartOfThisConcept(model).contains(concept);
	}

	/**
	 * Returns 0 for the concept itself and -1 when there are no non-never direct superconcepts.
	 * Otherwise the distance is computed on the graph of hierarchy relations only, which the model
	 * gives without the never-relations, as every other hierarchy query leaves them out.
	 */
	public int distanceToSuperconcept(Model model, Concept superconcept) {
		if (this.equals(superconcept))
			return 0;
		else if (!thereAreDirectSuperconceptsOfThisConcept(model))
			return -1;

		return Algorithms.calculateDistanceFromNodeToNode(
				model.getSubgraphWithEdgesOf(HierarchyConceptRelation.class), this, superconcept);
	}

	/**
	 * Scans every concept this one has, inherited ones included, and keeps those the argument is a
	 * subconcept of. Example: if this has Colour and Size and the argument is Red under Colour,
	 * the result is Colour. No match gives null, and two or more matches fail the uniqueness
	 * check.
	 */
	public Concept getBestMatchingProperty(Model model, Concept concept) {
		Set<Concept> properties = new HashSet<Concept>();

		for (Concept property : getConceptsBelongingToThisConcept(model))
			if (concept.isSubconceptOf(model, property))
				properties.add(property);

		if (properties.size() == 0)
			return null;

		Validator.check(properties.size() == 1,
				"There must be a unique property matching to the concept!");

		return DataStructures.getUniqueElementOfSet(properties);
	}

	public Set<Concept> getConceptsBeingPartOfThisConcept(Model model) {
		Set<Concept> results = new HashSet<Concept>();

		results.addAll(getConceptsDirectlyBeingPartOfThisConcept(model));

		// Recursing through each direct part adds the parts of parts. No hierarchy inheritance
		// applies to parts.
		for (Concept conceptDirectlyBeingPartOfThisConcept : getConceptsDirectlyBeingPartOfThisConcept(model))
			for (Concept concept : conceptDirectlyBeingPartOfThisConcept
					.getConceptsBeingPartOfThisConcept(model))
				if (!results.contains(concept))
					results.add(concept);

		return results;
	}

	public Set<Concept> getConceptsBelongingToThisConcept(Model model) {
		Set<Concept> results = new HashSet<Concept>();

		results.addAll(getConceptsDirectlyBelongingToThisConcept(model));

		// Adds what owned concepts themselves own: Car has Wheel and Wheel has Rim puts Rim in
		// Car's set.
		for (Concept conceptDirectlyBelongingToThisConcept : getConceptsDirectlyBelongingToThisConcept(model))
			for (Concept conceptBelongingToConceptDirectlyBelongingToThisConcept : conceptDirectlyBelongingToThisConcept
					.getConceptsBelongingToThisConcept(model))
				if (!results.contains(conceptBelongingToConceptDirectlyBelongingToThisConcept))
					results.add(conceptBelongingToConceptDirectlyBelongingToThisConcept);

		// Also adds everything each direct superconcept has, which through recursion covers all
		// ancestors. If Car is under Vehicle and Vehicle has Engine, Engine is in Car's set.
		for (Concept directSuperconcept : getDirectSuperconceptsOfThisConcept(model))
			for (Concept conceptBelongingToDirectSuperconcept : directSuperconcept
					.getConceptsBelongingToThisConcept(model))
				if (!results.contains(conceptBelongingToDirectSuperconcept))
					results.add(conceptBelongingToDirectSuperconcept);

		return results;
	}

	public Set<Concept> getConceptsDirectlyBeingPartOfThisConcept(Model model) {
		Set<Concept> concepts = new HashSet<Concept>();

		// Takes this concept's whole-part relations and keeps those where it is the whole. Unlike
		// the ownership queries, this one applies no probability filter.
		for (Relation relation : super.getRelations(model, WholePartConceptRelation.class)) {
			WholePartConceptRelation wholePartConceptRelation = (WholePartConceptRelation) relation;
			if (wholePartConceptRelation.isWholeConcept(this))
				concepts.add(wholePartConceptRelation.getPartConcept());
		}

		return concepts;
	}

	public Set<Concept> getConceptsDirectlyBelongingToThisConcept(Model model) {
		Set<Concept> concepts = new HashSet<Concept>();

		for (Relation relation : super.getRelations(model, HasBelongsToConceptRelation.class)) {
			HasBelongsToConceptRelation hasBelongsToConceptRelation = (HasBelongsToConceptRelation) relation;
			// Keeps only relations where this concept is the owner and the probability is not
			// never. A never has-relation therefore records an exclusion without making the
			// concept owned.
			if (hasBelongsToConceptRelation.isOwnerConcept(this)
					&& hasBelongsToConceptRelation.getProbability() != Probability.NEVER)
				concepts.add(hasBelongsToConceptRelation.getOwnedConcept());
		}

		return concepts;
	}

	public Set<Concept> getConceptsDirectlyHavingToDoWithThisConcept(Model model) {
		Validator.unimplemented(); // TODO: Implement relation "HasToDoWith".

		return null;
	}

	public Set<Concept> getConceptsHavingToDoWithThisConcept(Model model) {
		Validator.unimplemented(); // TODO: Implement relation "HasToDoWith".

		return null;
	}

	public ConceptSignature getConceptSignature() {
		// Relies on entitySignature holding the ConceptSignature given to the constructor; any
		// other type there makes this cast throw ClassCastException.
		return (ConceptSignature) entitySignature;
	}

	public Set<Concept> getConceptsThisConceptBelongsTo(Model model) {
		Set<Concept> results = new HashSet<Concept>();

		results.addAll(getConceptsThisConceptDirectlyBelongsTo(model));

		// Owners of owners are added by recursion.
		for (Concept conceptThisConceptDirectlyBelongsTo : getConceptsThisConceptDirectlyBelongsTo(model))
			for (Concept conceptConceptThisConceptDirectlyBelongsToBelongsTo : conceptThisConceptDirectlyBelongsTo
					.getConceptsThisConceptBelongsTo(model))
				if (!results.contains(conceptConceptThisConceptDirectlyBelongsToBelongsTo))
					results.add(conceptConceptThisConceptDirectlyBelongsToBelongsTo);

		// Subconcepts of each direct owner count as owners too. Ownership is thus inherited
		// downward from the owner, not upward from this concept's superconcepts.
		for (Concept conceptThisConceptDirectlyBelongsTo : getConceptsThisConceptDirectlyBelongsTo(model))
			for (Concept subconceptOfConceptThisConceptDirectlyBelongsTo : conceptThisConceptDirectlyBelongsTo
					.getSubconceptsOfThisConcept(model))
				if (!results.contains(subconceptOfConceptThisConceptDirectlyBelongsTo))
					results.add(subconceptOfConceptThisConceptDirectlyBelongsTo);

		return results;
	}

	/**
	 * Same construction as getConceptsThisConceptBelongsTo, but over can-relations: direct
	 * possible owners, their possible owners, and the subconcepts of each direct possible owner.
	 */
	public Set<Concept> getConceptsThisConceptCanBelongTo(Model model) {
		Set<Concept> results = new HashSet<Concept>();

		results.addAll(getConceptsThisConceptCanDirectlyBelongTo(model));

		for (Concept conceptThisConceptCanDirectlyBelongTo : getConceptsThisConceptCanDirectlyBelongTo(model))
			for (Concept conceptConceptThisConceptCanDirectlyBelongToCanBelongTo : conceptThisConceptCanDirectlyBelongTo
					.getConceptsThisConceptCanBelongTo(model))
				if (!results.contains(conceptConceptThisConceptCanDirectlyBelongToCanBelongTo))
					results.add(conceptConceptThisConceptCanDirectlyBelongToCanBelongTo);

		for (Concept conceptThisConceptCanDirectlyBelongTo : getConceptsThisConceptCanDirectlyBelongTo(model))
			for (Concept subconceptOfConceptThisConceptCanDirectlyBelongTo : conceptThisConceptCanDirectlyBelongTo
					.getSubconceptsOfThisConcept(model))
				if (!results.contains(subconceptOfConceptThisConceptCanDirectlyBelongTo))
					results.add(subconceptOfConceptThisConceptCanDirectlyBelongTo);

		return results;
	}

	public Set<Concept> getConceptsThisConceptCanDirectlyBelongTo(Model model) {
		Set<Concept> concepts = new HashSet<Concept>();

		for (Relation relation : super.getRelations(model, CanHaveCanBelongToConceptRelation.class)) {
			CanHaveCanBelongToConceptRelation canHaveCanBelongToConceptRelation = (CanHaveCanBelongToConceptRelation) relation;
			// This concept is in the owned role; the owner is collected and never-relations are
			// skipped.
			if (canHaveCanBelongToConceptRelation.isOwnedConcept(this)
					&& canHaveCanBelongToConceptRelation.getProbability() != Probability.NEVER)
				concepts.add(canHaveCanBelongToConceptRelation.getOwnerConcept());
		}

		return concepts;
	}

	public Set<Concept> getConceptsThisConceptCanDirectlyHave(Model model) {
		Set<Concept> concepts = new HashSet<Concept>();

		for (Relation relation : super.getRelations(model, CanHaveCanBelongToConceptRelation.class)) {
			CanHaveCanBelongToConceptRelation canHaveCanBelongToConceptRelation = (CanHaveCanBelongToConceptRelation) relation;
			// This concept is in the owner role; the owned concept is collected and
			// never-relations are skipped.
			if (canHaveCanBelongToConceptRelation.isOwnerConcept(this)
					&& canHaveCanBelongToConceptRelation.getProbability() != Probability.NEVER)
				concepts.add(canHaveCanBelongToConceptRelation.getOwnedConcept());
		}

		return concepts;
	}

	/**
	 * Unlike the can-belong query, inheritance here goes upward: what a superconcept can have is
	 * added, not the subconcepts of owned concepts.
	 */
	public Set<Concept> getConceptsThisConceptCanHave(Model model) {
		Set<Concept> results = new HashSet<Concept>();

		results.addAll(getConceptsThisConceptCanDirectlyHave(model));

		for (Concept conceptThisConceptCanDirectlyHave : getConceptsThisConceptCanDirectlyHave(model))
			for (Concept conceptConceptThisConceptCanDirectlyHaveCanHave : conceptThisConceptCanDirectlyHave
					.getConceptsThisConceptCanHave(model))
				if (!results.contains(conceptConceptThisConceptCanDirectlyHaveCanHave))
					results.add(conceptConceptThisConceptCanDirectlyHaveCanHave);

		// Example: if Animal can have Offspring and Dog is under Animal, Dog can have Offspring.
		for (Concept directSuperconcept : getDirectSuperconceptsOfThisConcept(model))
			for (Concept conceptDirectSuperconceptCanHave : directSuperconcept
					.getConceptsThisConceptCanHave(model))
				if (!results.contains(conceptDirectSuperconceptCanHave))
					results.add(conceptDirectSuperconceptCanHave);

		return results;
	}

	public Set<Concept> getConceptsThisConceptDirectlyBelongsTo(Model model) {
		Set<Concept> concepts = new HashSet<Concept>();

		for (Relation relation : super.getRelations(model, HasBelongsToConceptRelation.class)) {
			HasBelongsToConceptRelation hasBelongsToConceptRelation = (HasBelongsToConceptRelation) relation;
			// This concept is in the owned role; the owners of its non-never has-relations are
			// returned.
			if (hasBelongsToConceptRelation.isOwnedConcept(this)
					&& hasBelongsToConceptRelation.getProbability() != Probability.NEVER)
				concepts.add(hasBelongsToConceptRelation.getOwnerConcept());
		}

		return concepts;
	}

	public Set<Concept> getConceptsThisConceptDirectlyIsPartOf(Model model) {
		Set<Concept> concepts = new HashSet<Concept>();

		for (Relation relation : super.getRelations(model, WholePartConceptRelation.class)) {
			WholePartConceptRelation wholePartConceptRelation = (WholePartConceptRelation) relation;
			// No probability filter, as in the part query.
			if (wholePartConceptRelation.isPartConcept(this))
				concepts.add(wholePartConceptRelation.getWholeConcept());
		}

		return concepts;
	}

	/**
	 * Climbs whole-part links upward by recursion; the hierarchy is not consulted.
	 */
	public Set<Concept> getConceptsThisConceptIsPartOf(Model model) {
		Set<Concept> results = new HashSet<Concept>();

		results.addAll(getConceptsThisConceptDirectlyIsPartOf(model));

		for (Concept conceptThisConceptDirectlyIsPartOf : getConceptsThisConceptDirectlyIsPartOf(model))
			for (Concept concept : conceptThisConceptDirectlyIsPartOf.getConceptsThisConceptIsPartOf(model))
				if (!results.contains(concept))
					results.add(concept);

		return results;
	}

	public Set<Concept> getDirectSubconceptsOfThisConcept(Model model) {
		Set<Concept> concepts = new HashSet<Concept>();

		for (Relation relation : super.getRelations(model, HierarchyConceptRelation.class)) {
			HierarchyConceptRelation hierarchyConceptRelation = (HierarchyConceptRelation) relation;
			// Collects subconcepts from non-never relations where this concept is the
			// superconcept.
			if (hierarchyConceptRelation.isSuperconcept(this)
					&& hierarchyConceptRelation.getProbability() != Probability.NEVER)
				concepts.add(hierarchyConceptRelation.getSubconcept());
		}

		return concepts;
	}

	public Set<Concept> getDirectSuperconceptsOfThisConcept(Model model) {
		Set<Concept> concepts = new HashSet<Concept>();

		for (Relation relation : super.getRelations(model, HierarchyConceptRelation.class)) {
			HierarchyConceptRelation hierarchyConceptRelation = (HierarchyConceptRelation) relation;
			// This same non-never filter decides the -1 case of distanceToSuperconcept, which
			// tests the direct superconcepts first.
			if (hierarchyConceptRelation.isSubconcept(this)
					&& hierarchyConceptRelation.getProbability() != Probability.NEVER)
				concepts.add(hierarchyConceptRelation.getSuperconcept());
		}

		return concepts;
	}

	@Override
	public EntityType getEntityType() {
		// Every concept reports the type returned by ConceptEntityType.get().
		return ConceptEntityType.get();
	}

	@Override
	public String getLabel() {
		// The label is only the signature's name, whereas toString uses the whole signature.
		return getConceptSignature().getName();
	}

	public Set<Concept> getOppositeConceptsOfThisConcept(Model model) {
		// Opposites come from the generic entity lookup by relation class and are cast to
		// concepts. No probability filter is applied.
		return DataStructures.castSet(super.getEntitiesBeingRelatedToByRelation(model,
				OppositeConceptRelation.class));
	}

	/**
	 * Collects slots from two sources. The first is each has-relation this concept owns,
	 * never-relations included. The second is the slots of every concept that any superconcept, at
	 * any depth, has.
	 */
	public Set<Slot> getSlots(Model model) {
		Set<Slot> results = new HashSet<Slot>();

		for (Relation relation : super.getRelations(model, HasBelongsToConceptRelation.class)) {
			HasBelongsToConceptRelation hasBelongsToConceptRelation = (HasBelongsToConceptRelation) relation;
			// No probability test here, unlike getConceptsDirectlyBelongingToThisConcept, so slots
			// of never-relations are included.
			if (hasBelongsToConceptRelation.isOwnerConcept(this))
				results.add(hasBelongsToConceptRelation.getOwnedSlot());
		}

		// For each ancestor S and each concept C that S has, C's own slots are added, which in
		// turn recurses into what C's ancestors have.
		for (Concept superconcept : getSuperconceptsOfThisConcept(model))
			for (Concept conceptBelongingToSuperconcept : superconcept
					.getConceptsBelongingToThisConcept(model))
				results.addAll(conceptBelongingToSuperconcept.getSlots(model));

		return results;
	}

	public Set<Concept> getSubconceptsOfThisConcept(Model model) {
		Set<Concept> results = new HashSet<Concept>();

		results.addAll(getDirectSubconceptsOfThisConcept(model));

		// Recursion yields subconcepts at every depth. A concept reached along two paths appears
		// once, because results is a set.
		for (Concept subconcept : getDirectSubconceptsOfThisConcept(model))
			for (Concept subsubconcept : subconcept.getSubconceptsOfThisConcept(model))
				if (!results.contains(subsubconcept))
					results.add(subsubconcept);

		return results;
	}

	public Set<Concept> getSuperconceptsOfThisConcept(Model model) {
		Set<Concept> results = new HashSet<Concept>();

		results.addAll(getDirectSuperconceptsOfThisConcept(model));

		// Same recursion upward, giving superconcepts at every depth through non-never links.
		for (Concept superconcept : getDirectSuperconceptsOfThisConcept(model))
			for (Concept supersuperconcept : superconcept.getSuperconceptsOfThisConcept(model))
				if (!results.contains(supersuperconcept))
					results.add(supersuperconcept);

		return results;
	}

	/**
	 * True also for concepts owned only through a superconcept or through an owned concept.
	 */
	public boolean has(Model model, Concept concept) {
		return getConceptsBelongingToThisConcept(model).contains(concept);
	}

	public boolean hasToDoWith(Model model, Concept concept) {
		return getConceptsHavingToDoWithThisConcept(model).contains(concept);
	}

	/**
	 * The direct tests read only the one-level sets, while the tests without "direct" use the
	 * transitive sets.
	 */
	public boolean isDirectSubconceptOf(Model model, Concept concept) {
		return getDirectSuperconceptsOfThisConcept(model).contains(concept);
	}

	public boolean isDirectSuperconceptOf(Model model, Concept concept) {
		return getDirectSubconceptsOfThisConcept(model).contains(concept);
	}

	public boolean isPartOf(Model model, Concept concept) {
		return getConceptsThisConceptIsPartOf(model).contains(concept);
	}

	public boolean isSubconceptOf(Model model, Concept concept) {
		return getSuperconceptsOfThisConcept(model).contains(concept);
	}

	public boolean isSuperconceptOf(Model model, Concept concept) {
		return getSubconceptsOfThisConcept(model).contains(concept);
	}

	public boolean isTheOppositeOf(Model model, Concept concept) {
		return getOppositeConceptsOfThisConcept(model).contains(concept);
	}

	public boolean isTheWholeOf(Model model, Concept concept) {
		return getConceptsBeingPartOfThisConcept(model).contains(concept);
	}

	public SingleInstance newInstance(Model model) {
		// Creates a CoreSingleInstance of this concept.
		return new CoreSingleInstance(this);
	}

	public SingleInstance newInstance(Model model, Name name, PropertyValuePair... propertyValuePairs) {
		// The values are set first through the other overload, and the name is added afterwards.
		SingleInstance instance = newInstance(model, propertyValuePairs);

		instance.addName(name);

		return instance;
	}

	/**
	 * Pairs are applied in argument order through setValue; with no pairs, this method sets no
	 * values.
	 */
	public SingleInstance newInstance(Model model, PropertyValuePair... propertyValuePairs) {
		SingleInstance instance = newInstance(model);

		// Set all property-value-pairs to the new instance.
		for (PropertyValuePair propertyValuePair : propertyValuePairs)
			instance.setValue(model, propertyValuePair.getProperty(), propertyValuePair.getValue());

		return instance;
	}

	/**
	 * Shared last step of every accepts method. Each direct superconcept gets its own clone with
	 * this concept replaced, and it is asked only when replaceConceptWith returns true. Example:
	 * Dog under Mammal under Animal, candidate Dog has Tail. Mammal must accept Mammal has Tail,
	 * and Mammal's own climb makes Animal accept Animal has Tail. One refusal at any level refuses
	 * the candidate.
	 */
	private boolean superconceptsOfThisConceptAcceptRelation(Model model, Relation relation) {
		/*
		 * If this concept is not contained in the relation, it can be added by default.
		 */
		if (!relation.getEntities().contains(this))
			return true;

		for (Concept directSuperconceptOfThisConcept : getDirectSuperconceptsOfThisConcept(model)) {
			// Clone relation for checking.
			Relation relationForSuperconcept = relation.clone();

			// Replace this concept with its direct superconcept in the temporary clone.
			if (((ConceptRelation) relationForSuperconcept).replaceConceptWith(this,
					directSuperconceptOfThisConcept)) {
				// Check whether the superconcept allows the relation.
				if (!directSuperconceptOfThisConcept
						.acceptsRelation(model, relationForSuperconcept))
					return false;
			}
		}

		// Reached when there are no direct superconcepts or all of them accepted.
		return true;
	}

	/**
	 * Builds the whole transitive part set only to test emptiness, so it costs as much as the
	 * getter it calls.
	 */
	public boolean thereAreConceptsBeingPartOfThisConcept(Model model) {
		if (getConceptsBeingPartOfThisConcept(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsBelongingToThisConcept(Model model) {
		if (getConceptsBelongingToThisConcept(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsDirectlyBeingPartOfThisConcept(Model model) {
		if (getConceptsDirectlyBeingPartOfThisConcept(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsDirectlyBelongingToThisConcept(Model model) {
		if (getConceptsDirectlyBelongingToThisConcept(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsDirectlyHavingToDoWithThisConcept(Model model) {
		if (getConceptsDirectlyHavingToDoWithThisConcept(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsHavingToDoWithThisConcept(Model model) {
		if (getConceptsHavingToDoWithThisConcept(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsThisConceptBelongsTo(Model model) {
		if (getConceptsThisConceptBelongsTo(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsThisConceptCanBelongTo(Model model) {
		if (getConceptsThisConceptCanBelongTo(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsThisConceptCanDirectlyBelongTo(Model model) {
		if (getConceptsThisConceptCanDirectlyBelongTo(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsThisConceptCanDirectlyHave(Model model) {
		if (getConceptsThisConceptCanDirectlyHave(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsThisConceptCanHave(Model model) {
		if (getConceptsThisConceptCanHave(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsThisConceptDirectlyBelongsTo(Model model) {
		if (getConceptsThisConceptDirectlyBelongsTo(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsThisConceptIsBeingPartOf(Model model) {
		if (getConceptsThisConceptIsPartOf(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreConceptsThisConceptIsDirectlyBeingPartOf(Model model) {
		if (getConceptsThisConceptDirectlyIsPartOf(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreDirectSubconceptsOfThisConcept(Model model) {
		if (getDirectSubconceptsOfThisConcept(model).size() > 0)
			return true;

		return false;
	}

	/**
	 * Uses the same non-never filter as the direct superconcept query, so a concept whose only
	 * superconcept links are never-relations reports false.
	 */
	public boolean thereAreDirectSuperconceptsOfThisConcept(Model model) {
		if (getDirectSuperconceptsOfThisConcept(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreOppositeConceptsOfThisConcept(Model model) {
		if (getOppositeConceptsOfThisConcept(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreSubconceptsOfThisConcept(Model model) {
		if (getSubconceptsOfThisConcept(model).size() > 0)
			return true;

		return false;
	}

	public boolean thereAreSuperconceptsOfThisConcept(Model model) {
		if (getSuperconceptsOfThisConcept(model).size() > 0)
			return true;

		return false;
	}

	@Override
	public String toString() {
		// The Validator messages in the add methods print concepts through this.
		return getConceptSignature().toString();
	}
}
