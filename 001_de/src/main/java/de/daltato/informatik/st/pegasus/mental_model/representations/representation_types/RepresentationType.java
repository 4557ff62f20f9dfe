package de.daltato.informatik.st.pegasus.mental_model.representations.representation_types;

/**
 * The kind of a representation, e.g. text.
 */
public interface RepresentationType {
}
