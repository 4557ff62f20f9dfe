package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.environment.Value;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one value per property, in the order they were set.
 */
public class CoreSingleInstance extends CoreInstance implements SingleInstance {

	protected Concept concept;
	protected Map<Concept, Value> values = new LinkedHashMap<Concept, Value>();

	public CoreSingleInstance(Concept concept) {
		this.concept = concept;
	}

	@Override
	public Concept getConcept() {
		return concept;
	}

	/**
	 * The copy shares the value objects.
	 */
	@Override
	public SingleInstance getCopy(Model model) {
		CoreSingleInstance copy = new CoreSingleInstance(concept);
		copy.names.addAll(names);
		copy.values.putAll(values);
		return copy;
	}

	@Override
	public Value getValue(Model model, Concept property) {
		return values.get(property);
	}

	@Override
	public void setValue(Model model, Concept property, Value value) {
		values.put(property, value);
	}
}
