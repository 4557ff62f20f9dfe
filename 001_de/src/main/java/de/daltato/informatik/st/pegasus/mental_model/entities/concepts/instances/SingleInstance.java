package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.environment.Value;
import de.daltato.informatik.st.pegasus.mental_model.environment.ValueList;

/**
 * One instance of a concept, e.g. a red sphere, with a value for each of its properties.
 */
public interface SingleInstance extends Instance {

	/**
	 * @return the value of the given property, or {@code null} if none is set.
	 */
	public Value getValue(Model model, Concept property);

	/**
	 * @return the values of all properties, in the order they were set.
	 */
	public ValueList getValues();

	public void setValue(Model model, Concept property, Value value);
}
