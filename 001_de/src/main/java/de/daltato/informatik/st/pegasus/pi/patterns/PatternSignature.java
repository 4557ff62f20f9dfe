/*
 * Holds the optional Name that identifies a pattern. Equality and hashing go by that name, and a
 * signature without a usable name prints as "ANONYMOUS".
 */
package de.daltato.informatik.st.pegasus.pi.patterns;

import de.daltato.informatik.st.pegasus.mental_model.entities.CoreEntitySignature;
import de.daltato.informatik.st.pegasus.mental_model.entities.EntitySignature;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Name;

public class PatternSignature extends CoreEntitySignature implements EntitySignature {
	protected Name name;

	public PatternSignature() {
		this.name = null;
	}

	public PatternSignature(Name name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if(this == obj)
			return true;
		if(obj == null)
			return false;
		if(getClass() != obj.getClass())
			return false;
		PatternSignature other = (PatternSignature) obj;
		// A signature without a Name equals only itself, which the identity check above already
		// caught, so two anonymous signatures never match.
		if(name == null)
			return false;
		else if(!name.equals(other.name))
			return false;
		return true;
	}

	/**
	 * @return the name
	 */
	public Name getName() {
		return name;
	}

	@Override
	public int hashCode() {
		// Named signatures hash by their Name; the others fall back to the inherited hash.
		return hasName() ? name.hashCode() : super.hashCode();
	}

	/**
	 * @see EntitySignature#hasName()
	 */
	public boolean hasName() {
		// A signature counts as named only when both the Name and its string are non-null.
		if(name != null && name.getString() != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		if(hasName()) 
			return name.getString();
		else
			return "ANONYMOUS";
	}
}
