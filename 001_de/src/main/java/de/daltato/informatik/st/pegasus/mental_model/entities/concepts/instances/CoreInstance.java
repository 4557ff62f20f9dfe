package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Name;

import java.util.List;

import name.obtalix.data_structures.ArrayList;

/**
 * The names of an instance, common to single and multiple instances.
 */
public abstract class CoreInstance implements Instance {

	protected List<Name> names = new ArrayList<Name>();

	@Override
	public void addName(Name name) {
		names.add(name);
	}
}
