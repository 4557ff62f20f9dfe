/*
 * Resolves the inner reference fully and sorts its instances oldest first by their position among
 * the candidates. It then keeps those whose 1-based position passes isSelected, which by default
 * is position n alone. The constructors without a Reference build a DirectReference, which uses a
 * SingleQuantity when no quantity is given.
 */
package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;
import de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities.SingleQuantity;
import de.daltato.informatik.st.pegasus.mental_model.references.Reference;

import java.util.Comparator;
import java.util.List;

import name.obtalix.data_structures.ArrayList;

/**
 * "The n-th": what the inner reference (by default a DirectReference) points to, counted in
 * focus order, oldest first, from 1.
 */
public class OrdinalReference extends AnaphoricReference {

	protected Reference reference;
	protected int n;

	public OrdinalReference(Concept concept, int n) {
		this(new DirectReference(concept), n);
	}

	public OrdinalReference(Concept concept, Quantity quantity, int n) {
		this(new DirectReference(concept, quantity), n);
	}

	public OrdinalReference(int n) {
		this(new SingleQuantity(), n);
	}

	public OrdinalReference(Quantity quantity, int n) {
		this(new DirectReference(quantity), n);
	}

	public OrdinalReference(Reference reference, int n) {
		this.reference = reference;
		this.n = n;
	}

	/**
	 * Instances that are no candidates, e.g. new groups, count after all candidates.
	 */
	@Override
	protected List<Instance> select(Model model, Environment environment, List<Instance> candidates) {
		// The inner reference resolves against the same environment; evaluateAll turns its
		// meanings into values whose instances are then counted.
		List<Instance> instances = new ArrayList<Instance>(reference.resolve(model, environment).evaluateAll(environment).getInstances());
		// The sort key is minus the index among the newest-first candidates. For example,
		// candidates [C, B, A] give C 0, B -1 and A -2, so the order becomes A, B, C. An instance
		// missing from the candidates has index -1, so its key is 1 and it sorts last.
		instances.sort(Comparator.comparingInt(instance -> -candidates.indexOf(instance)));

		List<Instance> selection = new ArrayList<Instance>();
		// Positions start at 1. For example, n = 2 with [A, B, C] selects B; an n below 1 or above
		// the count selects nothing.
		for (int position = 1; position <= instances.size(); position++)
			if (isSelected(position))
				selection.add(instances.get(position - 1));
		return selection;
	}

	/**
	 * This is called once for each position from 1 up to the count of instances, so an override
	 * can select several positions.
	 */
	protected boolean isSelected(int position) {
		return position == n;
	}
}
