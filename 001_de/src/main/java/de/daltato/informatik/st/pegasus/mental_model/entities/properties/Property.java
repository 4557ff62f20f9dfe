package de.daltato.informatik.st.pegasus.mental_model.entities.properties;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Concept;

/**
 * <p/>
 * The interface of all properties
 * 
 */
public interface Property
    extends Concept
{

}
