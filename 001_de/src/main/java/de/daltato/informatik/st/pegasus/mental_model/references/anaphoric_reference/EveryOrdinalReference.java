package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

/**
 * "Every k-th": the single candidates at positions k, 2k, ... in focus order, oldest first.
 */
public class EveryOrdinalReference extends OrdinalReference {

	public EveryOrdinalReference(int k) {
		super(k);
	}

	@Override
	protected boolean isSelected(int position) {
		return position % n == 0;
	}
}
