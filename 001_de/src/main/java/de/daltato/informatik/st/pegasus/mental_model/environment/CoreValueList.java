package de.daltato.informatik.st.pegasus.mental_model.environment;

import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Realization class of ValueList.
 * 
 */
public class CoreValueList
    extends ArrayList< Value >
    implements ValueList
{
    /**
     * ArrayList is Serializable; changing this value breaks reading lists serialized earlier.
     */
    private static final long serialVersionUID = -859007407019701880L;



    /**
     * Initializes a newly created CoreValueList with the given values as elements.
     *
     * @param values the Values to be put initially in the List if any are passed
     */
    public CoreValueList(Value... values)
    {
        // With no arguments the list starts empty.
        for (Value value: values)
        {
            super.add(value);
        }
    }



    /** {@inheritDoc} */
    @Override
    public boolean equals(Object object)
    {
        
        if (this == object)
        {
            return true;
        }
        else if (!(object instanceof CoreValueList))
        {
            return false;
        }
        CoreValueList values = (CoreValueList)object;
        
        // test if it is same size
        if (size() != values.size())
        {
            return false;
        }
        
        // test if it is same values in same order
        for (int i = 0; i <= size() - 1; i++)
        {
            if (!(get(i).equals(values.get(i))))
            {
                return false;
            }
        }
        return true;
    }



    /** {@inheritDoc} */
    public List< Instance > getInstances()
    {
        List< Instance > instances = new ArrayList< Instance >();
        for (Value value : this)
        {
            // One Instance per value, kept in list order.
            instances.add(value.getInstance());
        }
        return instances;
    }
}
