package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Name;

/**
 * Something of a concept that is talked about: a single instance or a group of instances.
 * Equality is identity, so two instances alike in every value stay distinct.
 */
public interface Instance {

	public void addName(Name name);

	/**
	 * @return a new instance with the same names and values.
	 */
	public Instance getCopy(Model model);
}
