/*
 * Pairs a concept with the quantity of it that fills a slot, with value equality so that equal
 * pairs collapse in sets and maps.
 */
package de.daltato.informatik.st.pegasus.mental_model.entities.concepts;

import de.daltato.informatik.st.pegasus.mental_model.quantities.Quantity;

import java.util.Objects;

/**
 * Two slots are equal when their concepts and quantities are.
 */
public class CoreSlot implements Slot {

	protected Concept concept;
	protected Quantity quantity;

	public CoreSlot(Concept concept, Quantity quantity) {
		this.concept = concept;
		this.quantity = quantity;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing classes rather than using instanceof keeps a subclass slot unequal to a plain
		// one, so equals stays symmetric.
		if (obj == null || getClass() != obj.getClass())
			return false;
		CoreSlot other = (CoreSlot) obj;
		// Objects.equals tolerates a null concept or quantity, and hashCode hashes the same two
		// fields.
		return Objects.equals(concept, other.concept) && Objects.equals(quantity, other.quantity);
	}

	@Override
	public Concept getConcept() {
		return concept;
	}

	@Override
	public Quantity getQuantity() {
		return quantity;
	}

	@Override
	public int hashCode() {
		return Objects.hash(concept, quantity);
	}
}
