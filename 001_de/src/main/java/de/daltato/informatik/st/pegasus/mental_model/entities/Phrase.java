package de.daltato.informatik.st.pegasus.mental_model.entities;

/**
 * A phrase of a function's signature, e.g. an object phrase.
 */
public interface Phrase {
}
