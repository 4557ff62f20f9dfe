/*
 * Picks only the newest candidate whose number fits the quantity, to serve as the owner for
 * possessive pronouns.
 */
package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import java.util.List;

/**
 * The owner in "its" or "their": the newest candidate of the quantity.
 */
public class SelfReference extends DirectReference {

	public SelfReference(Quantity quantity) {
		super(quantity);
	}

	@Override
	protected List<Instance> select(Model model, Environment environment, List<Instance> candidates) {
		List<Instance> selection = super.select(model, environment, candidates);
		// Candidates come newest first, so keeping at most the first match gives the newest one;
		// with no match, the empty selection is returned.
		return selection.subList(0, Math.min(1, selection.size()));
	}
}
