/*
 * Describes the plural quantity: it fits any count from 2 upward, is abstract, neither exact nor
 * relative, always multiple and never single.
 */
package de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities;

import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import name.obtalix.Probability;

/**
 * More than one, e.g. "ravens".
 */
public class MultipleQuantity extends Quantity {

	public MultipleQuantity() {
		// Passes 2, the smallest count that fits.
		super(2);
	}

	@Override
	public boolean fits(long otherNumber) {
		// For example, 1 does not fit while 2 and 1000 do; 0 and negative counts never fit.
		return otherNumber >= 2;
	}

	@Override
	public boolean fits(long otherNumber, long allNumber) {
		// The total plays no part, so this gives the same answer as the one-argument test.
		return fits(otherNumber);
	}

	@Override
	public boolean isAbstract() {
		return true;
	}

	@Override
	public boolean isExact() {
		return false;
	}

	@Override
	public Probability isMultiple() {
		return Probability.ALWAYS;
	}

	@Override
	public boolean isRelative() {
		return false;
	}

	@Override
	public Probability isSingle() {
		return Probability.NEVER;
	}
}
