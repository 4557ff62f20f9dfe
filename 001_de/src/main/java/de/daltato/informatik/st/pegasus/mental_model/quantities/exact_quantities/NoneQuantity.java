package de.daltato.informatik.st.pegasus.mental_model.quantities.exact_quantities;

/**
 * None, e.g. "no raven": the exact number 0.
 */
public class NoneQuantity extends ExactNumberQuantity {

	public NoneQuantity() {
		super(0);
	}
}
