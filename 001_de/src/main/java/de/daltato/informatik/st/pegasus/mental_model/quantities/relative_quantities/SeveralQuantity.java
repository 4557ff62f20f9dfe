package de.daltato.informatik.st.pegasus.mental_model.quantities.relative_quantities;

import de.daltato.informatik.st.pegasus.mental_model.quantities.abstract_quantities.MultipleQuantity;

/**
 * Several, e.g. "several ravens": like multiple, any number from two, but a proportion.
 */
public class SeveralQuantity extends MultipleQuantity {

	@Override
	public boolean isAbstract() {
		return false;
	}

	@Override
	public boolean isRelative() {
		return true;
	}
}
