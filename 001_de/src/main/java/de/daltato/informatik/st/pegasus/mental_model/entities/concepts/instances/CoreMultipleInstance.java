package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.environment.CoreValue;
import de.daltato.informatik.st.pegasus.mental_model.environment.CoreValueList;
import de.daltato.informatik.st.pegasus.mental_model.environment.ValueList;

import java.util.List;
import java.util.Set;

import name.obtalix.data_structures.ArrayList;
import name.obtalix.data_structures.HashSet;

/**
 * A group of instances. It is not itself a collection, so that it can be an element of one.
 */
public class CoreMultipleInstance extends CoreInstance implements MultipleInstance {

	protected List<Instance> instances;

	/**
	 * The concept of the group is that of its first member if every member is of it, e.g. sphere
	 * for two spheres; otherwise the group has none.
	 */
	public CoreMultipleInstance(Model model, Instance... instances) {
		this.instances = new ArrayList<Instance>(instances);
		if (instances.length > 0)
			concept = instances[0].getConcept();
		for (Instance instance : instances)
			if (concept != null && !instance.isOf(model, concept))
				concept = null;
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

	@Override
	public ValueList getInstancesAsValues() {
		ValueList values = new CoreValueList();
		for (Instance instance : instances)
			values.add(new CoreValue(instance));
		return values;
	}

	@Override
	public long getNumber() {
		return instances.size();
	}

	@Override
	public Set<Concept> getValueConcepts() {
		Set<Concept> concepts = new HashSet<Concept>(instances.get(0).getValueConcepts());
		for (Instance instance : instances)
			concepts.retainAll(instance.getValueConcepts());
		return concepts;
	}

	@Override
	public boolean hasValue(Model model, Concept concept) {
		for (Instance instance : instances)
			if (!instance.hasValue(model, concept))
				return false;
		return true;
	}
}
