/*
 * Describes the singular quantity: only a count of 1 fits, and it is abstract, neither exact nor
 * relative, always single and never multiple.
 */
package de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities;

import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import name.obtalix.Probability;

/**
 * One, e.g. "a raven".
 */
public class SingleQuantity extends Quantity {

	public SingleQuantity() {
		// Passes 1, the only count that fits.
		super(1);
	}

	@Override
	public boolean fits(long otherNumber) {
		// For example, 1 fits while 0 and 2 do not.
		return otherNumber == 1;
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
		return Probability.NEVER;
	}

	@Override
	public boolean isRelative() {
		return false;
	}

	@Override
	public Probability isSingle() {
		return Probability.ALWAYS;
	}
}
