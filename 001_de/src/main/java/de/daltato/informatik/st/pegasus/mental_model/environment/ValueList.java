package de.daltato.informatik.st.pegasus.mental_model.environment;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;

import java.util.List;

/**
 * <p/>
 * The interface of all ValueLists.
 * 
 */
public interface ValueList
    extends List< Value >
{
    /**
     * Returns all Instances of the values in the List.
     * 
     * @return all Instances of the values in the List
     */
    public List< Instance > getInstances();
    
}
