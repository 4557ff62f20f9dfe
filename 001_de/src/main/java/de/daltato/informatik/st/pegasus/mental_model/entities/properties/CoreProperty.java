package de.daltato.informatik.st.pegasus.mental_model.entities.properties;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.CoreConcept;

/**
 * <p/>
 * The class of all properties
 * 
 */
public class CoreProperty
    extends CoreConcept
    implements Property
{
    /**
     * Initializes a newly created Property so that it represents a Property defined by its PropertySignature.
     * 
     * @param propertySignature
     *            a PropertySignature defining the Property
     */
    public CoreProperty(PropertySignature propertySignature)
    {
        // CoreProperty adds no state or behaviour of its own; everything comes from CoreConcept,
        // given this signature.
        super(propertySignature);
    }
}
