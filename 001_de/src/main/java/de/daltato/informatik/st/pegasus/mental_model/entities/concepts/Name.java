package de.daltato.informatik.st.pegasus.mental_model.entities.concepts;

/**
 * The name of an entity or instance. A name without a string (anonymous) equals only itself.
 */
public class Name {

	protected String string;

	/**
	 * @param string the name, or {@code null} for an anonymous entity.
	 */
	public Name(String string) {
		this.string = string;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass() || string == null)
			return false;
		return string.equals(((Name) obj).string);
	}

	public String getString() {
		return string;
	}

	@Override
	public int hashCode() {
		return string == null ? super.hashCode() : string.hashCode();
	}

	@Override
	public String toString() {
		return string;
	}
}
