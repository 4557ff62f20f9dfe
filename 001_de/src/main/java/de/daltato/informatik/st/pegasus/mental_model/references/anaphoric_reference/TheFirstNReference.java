/*
 * Reuses the selection of TheLastNReference but reverses it before counting, so the n instances
 * taken are the oldest.
 */
package de.daltato.informatik.st.pegasus.mental_model.references.anaphoric_reference;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;

import java.util.List;

import name.obtalix.data_structures.DataStructures;

/**
 * "The first n": like "the last n", counted from the oldest.
 */
public class TheFirstNReference extends TheLastNReference {

	public TheFirstNReference(Concept concept, int n) {
		super(concept, n);
	}

	public TheFirstNReference(int n) {
		super(n);
	}

	@Override
	protected List<Instance> inOrder(List<Instance> newestFirst) {
		// For example, [C, B, A] newest first becomes [A, B, C]; with n = 2, A and B come back as
		// one new group.
		return DataStructures.reverseList(newestFirst);
	}
}
