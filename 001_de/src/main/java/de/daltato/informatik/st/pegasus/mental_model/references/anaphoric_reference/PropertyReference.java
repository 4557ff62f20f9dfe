package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.MultipleInstance;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.references.Reference;

import java.util.List;

import name.obtalix.data_structures.ArrayList;

/**
 * "The colour of the cone", "the small one of the white cubes": the inner reference resolved
 * relative to each instance the owner reference points to. Relative to a single instance the
 * candidates are its values, relative to a group its members, the first member oldest.
 */
public class PropertyReference extends AnaphoricReference {

	protected Reference owner;
	protected Reference reference;

	public PropertyReference(Reference owner, Reference reference) {
		this.owner = owner;
		this.reference = reference;
	}

	@Override
	protected List<Instance> select(Model model, Environment environment, List<Instance> candidates) {
		List<Instance> selection = new ArrayList<Instance>();
		for (Instance instance : owner.resolve(model, environment).evaluateAll(environment).getInstances())
			selection.addAll(selectOf(model, environment, instance));
		return selection;
	}

	/**
	 * If the inner reference points to no member of a group, e.g. "the sizes of the cubes", it is
	 * resolved relative to each member and the results come back as one new group.
	 */
	protected List<Instance> selectOf(Model model, Environment environment, Instance owner) {
		boolean group = owner instanceof MultipleInstance;
		environment.newRestrictedContext();
		environment.currentContext().focusOn(group ? owner.asMultipleInstance().getInstancesAsValues() : owner.asSingleInstance().getValues());
		List<Instance> selection = reference.resolve(model, environment).evaluateAll(environment).getInstances();
		environment.closeContext();
		if (!group || !selection.isEmpty())
			return selection;

		List<Instance> ofMembers = new ArrayList<Instance>();
		for (Instance member : owner.asMultipleInstance().getInstances())
			ofMembers.addAll(selectOf(model, environment, member));
		return group(model, ofMembers);
	}
}
