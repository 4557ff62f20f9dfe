package de.daltato.informatik.st.pegasus.mental_model.entities.properties;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.CoreConceptSignature;

/**
 * <p/>
 * The class of all property signatures.
 * 
 */
public class CorePropertySignature
    extends CoreConceptSignature
    implements PropertySignature
{
    /**
     * Initializes a newly created PropertySignature with the given name.
     * 
     * @param name
     *            the name of the property
     */
    public CorePropertySignature(String name)
    {
        // The name is handled by CoreConceptSignature; this class only makes the signature a
        // PropertySignature.
        super(name);
    }
}
