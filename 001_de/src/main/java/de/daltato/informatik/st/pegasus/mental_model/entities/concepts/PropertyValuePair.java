package de.daltato.informatik.st.pegasus.mental_model.entities.concepts;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.environment.CoreValue;
import de.daltato.informatik.st.pegasus.mental_model.environment.Value;

/**
 * A property of an instance and its value, e.g. color: red. The value is a new instance of the
 * value concept.
 */
public class PropertyValuePair {

	protected Concept property;
	protected Value value;

	public PropertyValuePair(Model model, Concept property, Concept value) {
		this.property = property;
		this.value = new CoreValue(value.newInstance(model));
	}

	public Concept getProperty() {
		return property;
	}

	public Value getValue() {
		return value;
	}
}
