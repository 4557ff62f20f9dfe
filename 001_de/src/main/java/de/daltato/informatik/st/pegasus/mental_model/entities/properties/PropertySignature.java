package de.daltato.informatik.st.pegasus.mental_model.entities.properties;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.ConceptSignature;

/**
 * <p/>
 * The interface of all property signatures.
 * 
 */
public interface PropertySignature
    extends ConceptSignature
{
}
