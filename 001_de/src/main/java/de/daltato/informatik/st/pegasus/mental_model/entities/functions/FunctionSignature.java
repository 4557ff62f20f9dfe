package de.daltato.informatik.st.pegasus.mental_model.entities.functions;

import de.daltato.informatik.st.pegasus.mental_model.entities.EntitySignature;
import de.daltato.informatik.st.pegasus.mental_model.entities.Phrase;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Slot;

import java.util.List;

/**
 * <p/>
 * The interface of all function signatures.
 * <p/>
 * A signature is a function description with name, subject slot and object phrases.
 * 
 */

public interface FunctionSignature
    extends EntitySignature
{
    /**
     * Returns whether the signature has a subject slot.
     * 
     * @return whether the signature has a subject slot
     */
    public boolean hasSubjectSlot();



    /**
     * Returns whether the signature has object phrases.
     * 
     * @return whether the signature has object phrases
     */
    public boolean hasObjectPhrases();



    /**
     * Returns the name of the signature.
     * 
     * @return the name of the signature
     */
    public String getName();



    /**
     * Returns the subject slot.
     * 
     * @return the subject slot
     * 
     */
    public Slot getSubjectSlot();



    /**
     * Returns the object phrases belonging to the signature.
     * 
     * @return the object phrases belonging to the signature
     * 
     */
    public List<Phrase> getObjectPhrases();



    /**
     * Returns whether an object passed to equals is equal to this function signature.
     *
     * @param o the object to test for equality to this
     * @return whether o is equal to this
     */
    public boolean equals(Object o);
}
