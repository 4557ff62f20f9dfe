package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.MultipleInstance;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;

import java.util.List;

import name.obtalix.data_structures.ArrayList;
import name.obtalix.data_structures.DataStructures;

/**
 * "The last n": the newest n candidates, a group counting as one; with a concept, the newest n
 * single instances of it, group members included. Several come back as one new group.
 */
public class TheLastNReference extends AnaphoricReference {

	protected Concept concept;
	protected int n;

	public TheLastNReference(Concept concept, int n) {
		this.concept = concept;
		this.n = n;
	}

	public TheLastNReference(int n) {
		this(null, n);
	}

	@Override
	protected List<Instance> select(Model model, Environment environment, List<Instance> candidates) {
		List<Instance> selection = concept == null ? candidates
				: new DirectReference(concept).select(model, environment, singles(candidates, new ArrayList<Instance>()));
		selection = inOrder(selection);
		return group(model, selection.subList(0, Math.min(n, selection.size())));
	}

	/**
	 * @return the instances in the order to count them.
	 */
	protected List<Instance> inOrder(List<Instance> newestFirst) {
		return newestFirst;
	}

	/**
	 * @return the single instances and group members, newest first; the last member of a group is
	 *         its newest.
	 */
	protected static List<Instance> singles(List<Instance> newestFirst, List<Instance> singles) {
		for (Instance instance : newestFirst)
			if (instance instanceof MultipleInstance)
				singles(DataStructures.reverseList(instance.asMultipleInstance().getInstances()), singles);
			else if (!singles.contains(instance))
				singles.add(instance);
		return singles;
	}
}
