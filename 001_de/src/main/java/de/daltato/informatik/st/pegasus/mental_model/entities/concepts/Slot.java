package de.daltato.informatik.st.pegasus.mental_model.entities.concepts;

import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

/**
 * A place for the concepts a concept has, e.g. four wheels of a vehicle.
 */
public interface Slot {

	public Concept getConcept();

	public Quantity getQuantity();
}
