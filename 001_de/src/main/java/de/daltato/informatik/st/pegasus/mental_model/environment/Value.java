package de.daltato.informatik.st.pegasus.mental_model.environment;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;

/**
 * <p/>
 * The interface of all values. A value is a container for an Instance in an Environment
 *
 */
public interface Value
{
    /**
     * Returns whether an object passed to equals is equal to this Value.
     * 
     * @param o
     *            the object to test for equality to this
     * @return whether o is equal to this
     */
    public boolean equals(Object o);
    
    
    
    /**
     * Returns a copy of the value, thus a copy of the instance in it.
     *
     * @param model
     *            the Model to be considered for the copy
     * @return a copy of the value / instance in it
     */
    public Value getCopy(Model model);



    /**
     * Returns the Instance of the Value.
     *
     * @return the Instance of the Value
     */
    public Instance getInstance();
}
