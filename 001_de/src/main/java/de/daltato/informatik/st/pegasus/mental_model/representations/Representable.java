package de.daltato.informatik.st.pegasus.mental_model.representations;

import de.daltato.informatik.st.pegasus.mental_model.representations.representation_types.RepresentationType;

import java.util.Set;

/**
 * Something that has representations, each of some representation type.
 */
public interface Representable {

	public void addRepresentation(Representation representation);

	/**
	 * @return the representation of the given type, or {@code null}.
	 */
	public Representation getRepresentation(RepresentationType representationType);

	public Set<Representation> getRepresentations();

	public boolean hasRepresentation(RepresentationType representationType);
}
