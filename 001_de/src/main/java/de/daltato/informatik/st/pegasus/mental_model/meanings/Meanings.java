/*
 * A sorted list of Meaning objects that evaluates all of them in an Environment and reports
 * whether it is unique.
 */
package de.daltato.informatik.st.pegasus.mental_model.meanings;

import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.environment.ValueList;

import name.obtalix.data_structures.SortedList;

public interface Meanings extends SortedList<Meaning> {
	boolean add(Meaning meaning);
	
	ValueList evaluateAll(Environment environment);
	
	boolean isUnique();
}
