/*
 * Stores an instance's concept and names for its subclasses, which set the concept; isOf matches
 * that concept directly or through the model's hierarchy.
 */
package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Name;

import java.util.List;

import name.obtalix.data_structures.ArrayList;

/**
 * The concept and names of an instance, common to single and multiple instances.
 */
public abstract class CoreInstance implements Instance {

	protected Concept concept;
	protected List<Name> names = new ArrayList<Name>();

	@Override
	public void addName(Name name) {
		names.add(name);
	}

	@Override
	public MultipleInstance asMultipleInstance() {
		// Plain cast: an instance that is not a MultipleInstance throws ClassCastException here,
		// so check the kind first.
		return (MultipleInstance) this;
	}

	@Override
	public SingleInstance asSingleInstance() {
		return (SingleInstance) this;
	}

	@Override
	public Concept getConcept() {
		return concept;
	}

	@Override
	public boolean hasName(Name name) {
		// Name equality makes an anonymous name match only itself.
		return names.contains(name);
	}

	@Override
	public boolean isOf(Model model, Concept concept) {
		// A null concept, as in a group of mixed members, makes this false for every concept.
		return this.concept != null && (this.concept.equals(concept) || this.concept.isSubconceptOf(model, concept));
	}
}
