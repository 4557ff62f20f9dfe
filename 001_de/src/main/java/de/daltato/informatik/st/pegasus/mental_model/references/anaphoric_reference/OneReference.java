package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import java.util.List;
import java.util.Set;

/**
 * "The black one": the candidates with the properties and of the concept of the newest
 * candidate, e.g. cube for a group of cubes.
 */
public class OneReference extends DirectReference {

	public OneReference(Quantity quantity, Set<Concept> properties) {
		super(quantity, properties);
	}

	@Override
	protected List<Instance> select(Model model, Environment environment, List<Instance> candidates) {
		if (candidates.isEmpty())
			return candidates;
		return new DirectReference(candidates.get(0).getConcept(), quantity, properties).select(model, environment, candidates);
	}
}
