package de.daltato.informatik.st.pegasus.mental_model.quantities;

import de.daltato.informatik.st.pegasus.mental_model.representations.CoreRepresentable;
import de.daltato.informatik.st.pegasus.mental_model.representations.CoreTextuallyRepresentable;
import de.daltato.informatik.st.pegasus.mental_model.representations.Representable;
import de.daltato.informatik.st.pegasus.mental_model.representations.Representation;
import de.daltato.informatik.st.pegasus.mental_model.representations.representation_types.RepresentationType;

import java.util.Set;

import name.obtalix.Probability;
import name.obtalix.data_structures.HashSet;

/**
 * This abstract class forms the base for all quantities and provides methods to compare quantities.
 *
 */
public abstract class Quantity extends CoreTextuallyRepresentable implements Representable {
	
	/**
	 * The absolute count, or the base for a proportion, that fits compares other numbers against.
	 */
	protected long						number;
	protected Set<Representation>		representations;
	
	
	/**
	 * Leaves number at 0 and representations null; only the long constructor creates the
	 * representation set.
	 */
	public Quantity() {
	}

	/**
	 * Constructor with the number represented with this quantity.
	 * 
	 * @param number	the number represented with this quantity.
	 */
	public Quantity(final long number) {
		this.number = number;
		representations = new HashSet<Representation>();
	}
	

	/**
	 * Uses the absolute check, so a relative quantity needs the overload taking the full quantity.
	 */
	public boolean accepts(final Quantity quantity) {
		return fits(quantity.getNumber());
	}
	
	
	/**
	 * Compares the given quantity with this one to check whether this quantity accepts the given quantity in the given full quantity
	 * and returns 
	 * {@code true} in this case.
	 * 
	 * @param quantity		a quantity which is compared to this quantity.
	 * @param fullQuantity	the full quantity with respect to which elements will be compared.
	 * 
	 * @return {@code true} if the given quantity is accepted by this quantity with reference to {@code fullQuantity} and
	 * {@code false} otherwise.
	 */
	public boolean accepts(final Quantity quantity, final long fullQuantity) {
		// fullQuantity is the 100% reference, so a relative quantity can turn its proportion into
		// a count.
		return fits(quantity.getNumber(), fullQuantity);
	}

	
	@Override
	public void addRepresentation(final Representation representation) {
		CoreRepresentable.staticAdd(this, representation);
	}
	
	
	/**
	 * Only the exact runtime class and number are compared, so two subclasses with the same number
	 * are not equal. Representations and relevance-like state are ignored.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final Quantity other = (Quantity) obj;
		if (number != other.number)
			return false;
		return true;
	}
	

	/**
	 * Compares the given number to the number reflected with this quantity and returns {@code true}, if the number is contained within
	 * the quantity. This method is supposed to be used for absolute quantities. For relative quantities, e.g. for at least 30%,
	 * {@link #fits(long, long)} has to be called.
	 * 
	 * @param otherNumber	the number that is compared to the number represented with this quantity.
	 * 
	 * @return {@code true} if {@code otherNumber} is accepted with respect to this quantity and {@code false} otherwise.
	 */
	public abstract boolean fits(long otherNumber);
	

	/**
	 * Compares the given number to the number reflected with this quantity and returns {@code true}, if the number is contained within
	 * the quantity.
	 * 
	 * @param otherNumber	the number that is compared to the number represented with this quantity.
	 * @param allNumber		the number reflecting 100% of the elements of this kind. This parameter can be used to calculate the
	 * percentage of this quantity with respect to the total number of quantity elements.
	 * 
	 * @return {@code true} if {@code otherNumber} is accepted with respect to this quantity and {@code false} otherwise.
	 */
	public abstract boolean fits(long otherNumber, long allNumber);
	

	/**
	 * Returns the number reflected with this quantity.
	 *
	 * @return the number reflected with this quantity.
	 */
	public long getNumber() {
		return number;
	}
	
	
	@Override
	public Representation getRepresentation(final RepresentationType representationType) {
		return CoreRepresentable.staticGetRepresentation(this, representationType);
	}
	
	
	@Override
	public Set<Representation> getRepresentations() {
		// Returns the field itself, so changes made by the caller change this quantity's
		// representations.
		return representations;
	}
	
	
	/**
	 * Generates a hash code that identifies this object.
	 * @see Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses only number, which matches equals. The high and low 32 bits are folded together:
		// for number = 1L << 32 the XOR gives 0x100000001, which truncates to 1, so the hash is 31
		// + 1 = 32.
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (number ^ (number >>> 32));
		return result;
	}
	
	
	@Override
	public boolean hasRepresentation(final RepresentationType representationType) {
		return CoreRepresentable.staticHasRepresentation(this, representationType);
	}


	/**
	 * Return {@code true} if this quantity may represent a single person or object, or {@code false} otherwise. A quantity of this type
	 * may not be used for specifying a number.
	 * 
	 * @return {@code true} if this quantity may represent a single person or object and {@code false} otherwise.
	 */
	public abstract boolean isAbstract();
	

	/**
	 * Return {@code true} if this quantity specifies a number and {@code false} otherwise.
	 * 
	 * @return {@code true} if this quantity specifies a number and {@code false} otherwise.
	 */
	public abstract boolean isExact();
	

	/**
	 * Returns the probability information whether this quantity implicates multiple elements, e.g. some ravens. (Note that a single
	 * element could be some kind of artificially indivisible object containing multiple separate objects.) The result of this function
	 * can also be indecisive, e.g. default (i.e. unspecified) numbers or relative quantifications may be interpreted as they represent a
	 * single or multiple elements in the respective context.
	 * 
	 * @return the probability distribution that this quantity implicates multiple elements.
	 */
	public abstract Probability isMultiple();
	

	/**
	 * Returns {@code true} if this quantity expresses a relative proportion, or {@code false} otherwise.
	 * 
	 * @return {@code true} if this quantity expresses a relative proportion and {@code false} otherwise.
	 */
	public abstract boolean isRelative();

	
	/**
	 * Returns the probability information whether this quantity implicates a single element, e.g. single raven in default cases.
	 * (However, there may be exceptions when the noun is the name of some artificially indivisible object containing multiple separate
	 * objects!) The result of this function can also be indecisive, e.g. some or colours may be interpreted as they represent single or
	 * multiple elements in the respective context.
	 * 
	 * @return the probability distribution that this quantity implicates a single element.
	 */
	public abstract Probability isSingle();
}
