/*
 * Base type for a meaning that evaluates to a Value in an Environment and carries a float
 * relevance, which defaults to 1.
 */
package de.daltato.informatik.st.pegasus.mental_model.meanings;

import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;
import de.daltato.informatik.st.pegasus.mental_model.environment.Value;

public abstract class Meaning implements Comparable<Meaning> {
	protected float	relevance;
	
	public Meaning() {
		this(1);
	}
	
	public Meaning(final float relevance) {
		this.relevance = relevance;
	}

	
	@Override
	public int compareTo(final Meaning meaning) {
		// Orders by descending relevance: for relevances 0.8 and 0.5 the first returns -1, so it
		// sorts before the second.
		if (relevance == meaning.relevance)
			return 0;
		else if (relevance < meaning.relevance)
			return 1;
		return -1;
	}
	
	@Override
	public abstract boolean equals(final Object object);
	
	public abstract Value evaluate(final Environment environment);
	
	public float getRelevance() {
		return relevance;
	}

	@Override
	public abstract int hashCode();
}
