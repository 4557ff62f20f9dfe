package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.CoreMultipleInstance;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;
import de.daltato.informatik.st.pegasus.mental_model.environment.CoreValue;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.meanings.CoreMeaning;
import de.daltato.informatik.st.pegasus.mental_model.meanings.CoreMeanings;
import de.daltato.informatik.st.pegasus.mental_model.meanings.Meanings;
import de.daltato.informatik.st.pegasus.mental_model.references.Reference;

import java.util.List;

import name.obtalix.data_structures.ArrayList;

/**
 * A reference back to something in focus. The candidates are the instances of the current
 * context, newest first, each once; group members are not candidates of their own. Each selected
 * instance becomes one meaning, in the order of selection.
 */
public abstract class AnaphoricReference implements Reference {

	@Override
	public Meanings resolve(Model model, Environment environment) {
		List<Instance> candidates = new ArrayList<Instance>();
		for (Instance instance : environment.getValuesInCurrentContextInOrderLastInsertedFirstElement().getInstances())
			if (!candidates.contains(instance))
				candidates.add(instance);

		Meanings meanings = new CoreMeanings();
		for (Instance instance : select(model, environment, candidates))
			meanings.add(new CoreMeaning(new CoreValue(instance)));
		return meanings;
	}

	/**
	 * @return the instances the reference points to.
	 */
	protected abstract List<Instance> select(Model model, Environment environment, List<Instance> candidatesNewestFirst);

	/**
	 * @return the only instance, or a new group of several.
	 */
	protected static List<Instance> group(Model model, List<Instance> instances) {
		if (instances.size() < 2)
			return instances;
		return new ArrayList<Instance>(new CoreMultipleInstance(model, instances.toArray(new Instance[0])));
	}
}
