package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;
import de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities.SingleQuantity;

import java.util.List;
import java.util.Set;

import name.obtalix.data_structures.ArrayList;
import name.obtalix.data_structures.HashSet;

/**
 * "The (white) cube(s)": the candidates of the concept (if given) and quantity that have a value
 * of each property, newest first. Without a quantity, one is meant.
 */
public class DirectReference extends AnaphoricReference {

	protected Concept concept;
	protected Quantity quantity;
	protected Set<Concept> properties;

	public DirectReference(Concept concept) {
		this(concept, new SingleQuantity());
	}

	public DirectReference(Concept concept, Quantity quantity) {
		this(concept, quantity, new HashSet<Concept>());
	}

	public DirectReference(Concept concept, Quantity quantity, Set<Concept> properties) {
		this.concept = concept;
		this.quantity = quantity;
		this.properties = properties;
	}

	public DirectReference(Concept concept, Set<Concept> properties) {
		this(concept, new SingleQuantity(), properties);
	}

	public DirectReference(Quantity quantity) {
		this(null, quantity);
	}

	public DirectReference(Quantity quantity, Set<Concept> properties) {
		this(null, quantity, properties);
	}

	public DirectReference(Set<Concept> properties) {
		this(null, new SingleQuantity(), properties);
	}

	/**
	 * A group is of the concept if its members' common concept is, and has a property if every
	 * member has it.
	 */
	@Override
	protected List<Instance> select(Model model, Environment environment, List<Instance> candidates) {
		List<Instance> selection = new ArrayList<Instance>();
		for (Instance candidate : candidates) {
			boolean fits = (concept == null || candidate.isOf(model, concept)) && quantity.fits(candidate.getNumber());
			for (Concept property : properties)
				fits = fits && candidate.hasValue(model, property);
			if (fits)
				selection.add(candidate);
		}
		return selection;
	}
}
