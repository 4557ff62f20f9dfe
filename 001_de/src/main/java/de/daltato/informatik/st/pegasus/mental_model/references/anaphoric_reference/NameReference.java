/*
 * Selects each candidate whose hasName is true for the stored name, keeping the newest-first order
 * the candidates arrive in.
 */
package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Name;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;

import java.util.List;

import name.obtalix.data_structures.ArrayList;

/**
 * "Sphere2": the candidates, single or group, with that name; none if no candidate has it.
 */
public class NameReference extends AnaphoricReference {

	protected Name name;

	public NameReference(Name name) {
		this.name = name;
	}

	@Override
	protected List<Instance> select(Model model, Environment environment, List<Instance> candidates) {
		List<Instance> selection = new ArrayList<Instance>();
		// The candidates reach this method already without duplicates, so each match is added
		// once; when nothing matches, the result is an empty list.
		for (Instance candidate : candidates)
			if (candidate.hasName(name))
				selection.add(candidate);
		return selection;
	}
}
