package de.daltato.informatik.st.pegasus.mental_model.representations;

import de.daltato.informatik.st.pegasus.mental_model.representations.representation_types.RepresentationType;

/**
 * One representation of something, of one representation type.
 */
public interface Representation {

	public RepresentationType getRepresentationType();
}
