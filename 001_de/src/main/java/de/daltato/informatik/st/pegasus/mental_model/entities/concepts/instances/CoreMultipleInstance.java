package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.Model;

import java.util.List;

import name.obtalix.data_structures.ArrayList;

/**
 * A group of instances. It is not itself a collection, so that it can be an element of one.
 */
public class CoreMultipleInstance extends CoreInstance implements MultipleInstance {

	protected List<Instance> instances;

	public CoreMultipleInstance(Model model, Instance... instances) {
		this.instances = new ArrayList<Instance>(instances);
	}

	/**
	 * The copy has copies of the members.
	 */
	@Override
	public MultipleInstance getCopy(Model model) {
		Instance[] copies = new Instance[instances.size()];
		for (int i = 0; i < copies.length; i++)
			copies[i] = instances.get(i).getCopy(model);
		CoreMultipleInstance copy = new CoreMultipleInstance(model, copies);
		copy.names.addAll(names);
		return copy;
	}

	@Override
	public List<Instance> getInstances() {
		return instances;
	}
}
