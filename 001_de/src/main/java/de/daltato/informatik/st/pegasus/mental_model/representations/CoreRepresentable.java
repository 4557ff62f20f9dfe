/*
 * Implements representation lookups for any Representable, working only through the set that its
 * getRepresentations returns.
 */
package de.daltato.informatik.st.pegasus.mental_model.representations;

import de.daltato.informatik.st.pegasus.mental_model.representations.representation_types.RepresentationType;

/**
 * Static helpers that work on any Representable through its set of representations.
 */
public class CoreRepresentable {

	public static void staticAdd(Representable representable, Representation representation) {
		representable.getRepresentations().add(representation);
	}

	public static Representation staticGetRepresentation(Representable representable,
			RepresentationType representationType) {
		// Returns the first representation in the set's iteration order whose type equals the
		// given type; returns null when none matches or the set is empty.
		for (Representation representation : representable.getRepresentations())
			if (representationType.equals(representation.getRepresentationType()))
				return representation;
		return null;
	}

	public static boolean staticHasRepresentation(Representable representable,
			RepresentationType representationType) {
		// True exactly when the lookup above finds a representation, so it uses the same equals
		// test.
		return staticGetRepresentation(representable, representationType) != null;
	}
}
