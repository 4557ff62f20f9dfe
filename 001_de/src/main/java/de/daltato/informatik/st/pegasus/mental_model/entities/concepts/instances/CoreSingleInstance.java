/*
 * Holds one instance's property values in a map keyed by property concept, in the order each
 * property was first set. getValues returns the values in that order, while getValueConcepts and
 * hasValue look through each value to the concept of the instance it holds.
 */
package de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.environment.CoreValueList;
import de.daltato.informatik.st.pegasus.mental_model.environment.Value;
import de.daltato.informatik.st.pegasus.mental_model.environment.ValueList;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import name.obtalix.data_structures.HashSet;

/**
 * Keeps one value per property, in the order they were set.
 */
public class CoreSingleInstance extends CoreInstance implements SingleInstance {

	/**
	 * Setting a property again replaces its value but keeps its first position, as LinkedHashMap
	 * keeps insertion order for existing keys.
	 */
	protected Map<Concept, Value> values = new LinkedHashMap<Concept, Value>();

	public CoreSingleInstance(Concept concept) {
		this.concept = concept;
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
	public long getNumber() {
		return 1;
	}

	@Override
	public Value getValue(Model model, Concept property) {
		return values.get(property);
	}

	@Override
	public Set<Concept> getValueConcepts() {
		Set<Concept> concepts = new HashSet<Concept>();
		// A concept shared by several values' instances is added once, since the set collects
		// them.
		for (Value value : values.values())
			concepts.add(value.getInstance().getConcept());
		return concepts;
	}

	@Override
	public ValueList getValues() {
		return new CoreValueList(values.values().toArray(new Value[0]));
	}

	@Override
	public boolean hasValue(Model model, Concept concept) {
		// Returns true at the first matching value; an instance with no values set gives false.
		for (Value value : values.values())
			if (value.getInstance().isOf(model, concept))
				return true;
		return false;
	}

	@Override
	public void setValue(Model model, Concept property, Value value) {
		values.put(property, value);
	}
}
