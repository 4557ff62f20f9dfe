package de.daltato.informatik.st.pegasus.mental_model;

/**
 * The probabilities a relation can hold with. Relations keep the very constant they are given, so
 * they are compared with {@code ==}.
 */
public final class Probability {

	/** The relation holds in no case: it states an exclusion. */
	public static final String NEVER = "never";

	/** The relation holds in every case. */
	public static final String ALWAYS = "always";

	private Probability() {
	}
}
