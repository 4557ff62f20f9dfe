/*
 * Describes a quantity of one given number: a count fits only if it equals that number. It is
 * exact, neither abstract nor relative, and it is single or multiple depending on the number.
 */
package de.daltato.informatik.st.pegasus.mental_model.quantities.exact_quantities;

import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import name.obtalix.Probability;

/**
 * A given number, e.g. "four ravens".
 */
public class ExactNumberQuantity extends Quantity {

	public ExactNumberQuantity(long number) {
		super(number);
	}

	@Override
	public boolean fits(long otherNumber) {
		// For example, with number 4 only a count of 4 fits.
		return otherNumber == number;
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
		// For example, 4 gives ALWAYS, while 1 and 0 give NEVER.
		return number > 1 ? Probability.ALWAYS : Probability.NEVER;
	}

	@Override
	public boolean isRelative() {
		return false;
	}

	@Override
	public Probability isSingle() {
		// Only 1 counts as single, so 0 is neither single nor multiple.
		return number == 1 ? Probability.ALWAYS : Probability.NEVER;
	}
}
