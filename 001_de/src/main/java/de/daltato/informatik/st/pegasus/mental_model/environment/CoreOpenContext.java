package de.daltato.informatik.st.pegasus.mental_model.environment;

/**
 * <p/>
 * The class of all open contexts. The values of Contexts stacked below an open Context remain accessible.
 * 
 */
public class CoreOpenContext
    extends CoreContext
{
    /**
     * Initializes a newly created Context that is an empty CoreValueList.
     * 
     * @param environment
     *            the Environment to be part of
     */
    public CoreOpenContext(Environment environment)
    {
        // An open Context starts with no values, like every other constructor here but with
        // nothing supplied.
        super(environment);
    }



    /**
     * Initializes a newly created Context that is a CoreValueList containing the given Value as only element.
     * 
     * @param environment
     *            the Environment to be part of
     */
    public CoreOpenContext(Environment environment, Value value)
    {
        super(environment,
              value);
    }



    /**
     * Initializes a newly created Context that is the given ValueList.
     * 
     * @param environment
     *            the Environment to be part of
     * @param valueList
     *            the ValueList to be the Context
     */
    public CoreOpenContext(Environment environment, ValueList valueList)
    {
        super(environment,
              valueList);
    }



    /** {@inheritDoc} */
    @Override
    public boolean isOpen()
    {
        // isRestricted stays false, so value lookups in CoreEnvironment continue past this Context
        // into the ones below it.
        return true;
    }
}
