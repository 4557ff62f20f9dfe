package de.daltato.informatik.st.pegasus.mental_model.meanings;

import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.environment.Value;

/**
 * A meaning that is one value, e.g. the instance a reference points to. Two meanings are equal
 * when their values are.
 */
public class CoreMeaning extends Meaning {
	protected Value	value;

	public CoreMeaning(final Value value) {
		super();
		this.value = value;
	}

	@Override
	public boolean equals(final Object object) {
		return object instanceof CoreMeaning && ((CoreMeaning) object).value.equals(value);
	}

	@Override
	public Value evaluate(final Environment environment) {
		return value;
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
