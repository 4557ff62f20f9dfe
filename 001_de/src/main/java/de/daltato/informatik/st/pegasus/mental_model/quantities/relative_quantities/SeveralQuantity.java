package de.daltato.informatik.st.pegasus.mental_model.quantities.relative_quantities;

import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import name.obtalix.Probability;

/**
 * Several, e.g. "several ravens": any number from two; its number is a fixed 3, so that all\n * several-quantities are equal.
 */
public class SeveralQuantity extends Quantity {

	public SeveralQuantity() {
		super(3);
	}

	@Override
	public boolean fits(long otherNumber) {
		return otherNumber >= 2;
	}

	@Override
	public boolean fits(long otherNumber, long allNumber) {
		return fits(otherNumber);
	}

	@Override
	public boolean isAbstract() {
		return false;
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
		return true;
	}

	@Override
	public Probability isSingle() {
		return Probability.NEVER;
	}
}
