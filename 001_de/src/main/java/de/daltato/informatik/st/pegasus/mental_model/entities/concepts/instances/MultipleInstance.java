package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.environment.ValueList;

import java.util.List;

/**
 * A group of instances talked about together, e.g. "the spheres".
 */
public interface MultipleInstance extends Instance {

	/**
	 * @return the members in the order they were given.
	 */
	public List<Instance> getInstances();

	/**
	 * @return a value for each member, in the order they were given.
	 */
	public ValueList getInstancesAsValues();
}
