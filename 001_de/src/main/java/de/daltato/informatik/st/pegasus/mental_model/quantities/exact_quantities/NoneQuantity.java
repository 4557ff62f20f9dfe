package de.daltato.informatik.st.pegasus.mental_model.quantities.exact_quantities;

import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import name.obtalix.Probability;

/**
 * None, e.g. "no raven".
 */
public class NoneQuantity extends Quantity {

	public NoneQuantity() {
		super(0);
	}

	@Override
	public boolean fits(long otherNumber) {
		return otherNumber == 0;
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
		return true;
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
		return Probability.NEVER;
	}
}
