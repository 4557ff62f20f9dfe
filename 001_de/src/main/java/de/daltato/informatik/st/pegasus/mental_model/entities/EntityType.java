package de.daltato.informatik.st.pegasus.mental_model.entities;

/**
 * The kind of an entity, e.g. concept. Each kind is one shared object.
 */
public interface EntityType {
}
