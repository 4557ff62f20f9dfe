package de.daltato.informatik.st.pegasus.mental_model.environment;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.instances.Instance;

/**
 * <p/>
 * The class of all values. Two values are equal when they hold the same instance, so focusing on
 * an instance again moves it instead of listing it twice.
 *
 */
public class CoreValue
    implements Value
{
    protected Instance instance;



    /**
     * Initializes a newly created Value holding the given Instance.
     *
     * @param instance
     *            the Instance of the Value
     */
    public CoreValue(Instance instance)
    {
        this.instance = instance;
    }



    @Override
    public boolean equals(Object o)
    {
        return o instanceof CoreValue && ((CoreValue) o).instance == instance;
    }



    public Value getCopy(Model model)
    {
        return new CoreValue(instance.getCopy(model));
    }



    public Instance getInstance()
    {
        return instance;
    }



    @Override
    public int hashCode()
    {
        return System.identityHashCode(instance);
    }



    @Override
    public String toString()
    {
        return String.valueOf(instance);
    }
}
