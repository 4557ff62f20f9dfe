package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import java.util.List;

/**
 * "Such a sphere": the candidates of the concept whose values include those of the newest
 * candidate, for a group those common to all its members.
 */
public class SuchReference extends DirectReference {

	public SuchReference(Concept concept, Quantity quantity) {
		super(concept, quantity);
	}

	@Override
	protected List<Instance> select(Model model, Environment environment, List<Instance> candidates) {
		if (candidates.isEmpty())
			return candidates;
		return new DirectReference(concept, quantity, candidates.get(0).getValueConcepts()).select(model, environment, candidates);
	}
}
