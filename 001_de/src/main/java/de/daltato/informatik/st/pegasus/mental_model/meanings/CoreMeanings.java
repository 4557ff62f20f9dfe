/*
 * Holds Meaning objects in a SortedArrayList and evaluates them against an Environment. Each
 * insertion passes the underlying result to Validator.check and still returns true; evaluateAll
 * maps each meaning to its Value in a new CoreValueList.
 */
package de.daltato.informatik.st.pegasus.mental_model.meanings;

import de.daltato.informatik.st.pegasus.mental_model.environment.CoreValueList;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.environment.ValueList;

import java.util.Collection;

import name.obtalix.data_structures.SortedArrayList;
import name.obtalix.debug.Validator;

public class CoreMeanings extends SortedArrayList<Meaning> implements Meanings {
	private static final long	serialVersionUID = 7736037888190349583L;

	
	/**
	 * Each argument goes through the overridden add below, so every insertion is checked by the
	 * validator.
	 */
	public CoreMeanings(final Meaning... meanings) {
		super();
		for (final Meaning meaning : meanings)
			add(meaning);
	}
	
	
	@Override
	public boolean add(final Meaning e) {
		final boolean added = super.add(e);
		
		// Report a failed insertion through the validator; the method itself always reports success.
		Validator.check(added, "Failed to add the element ##0 to the set ##1, maybe it is already contained in the set or a " +
				"problem with the hashCode()-function occurred.", e, this);
		
		return true;
	}

	
	@Override
	public boolean addAll(final Collection<? extends Meaning> c) {
		final boolean added = super.addAll(c);
		
		// Check if the elements were successfully added.
		Validator.check(added, "Failed to add the elements ##0 to the set ##1, maybe it is already contained in the set or a " +
				"problem with the hashCode()-function occurred.", c, this);
		
		// The underlying result is reported only through Validator.check, not through the return
		// value.
		return true;
	}
	
	
	@Override
	public ValueList evaluateAll(final Environment environment) {
		// One Value per meaning, taken in this list's iteration order; with no meanings nothing is
		// added.
		final ValueList valueList = new CoreValueList();
		for (final Meaning meaning : this)
			valueList.add(meaning.evaluate(environment));
		
		return valueList;
	}
	
	
	@Override
	public boolean isUnique() {

		// The meanings are unique if there is exactly one.
		if (size() == 1)
			return true;
		// An empty collection (size 0) is not unique either.
		return false;
	}
}
