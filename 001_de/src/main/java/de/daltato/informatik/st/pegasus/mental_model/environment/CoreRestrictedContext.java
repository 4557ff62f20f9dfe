package de.daltato.informatik.st.pegasus.mental_model.environment;

/**
 * <p/>
 * The class of all restricted contexts. A restricted context is like a subset of an Environment with which other
 * Contexts stacked below them can not be accessed.
 * 
 */
public class CoreRestrictedContext
    extends CoreContext
{
    /**
     * Initializes a newly created Context that is an empty CoreValueList.
     * 
     * @param environment
     *            the Environment to be part of
     */
    public CoreRestrictedContext(Environment environment)
    {
        // Each constructor only passes on to CoreContext; the restriction comes from the
        // overridden methods alone.
        super(environment);
    }



    /**
     * Initializes a newly created Context that is a CoreValueList with the given Value as only element.
     * 
     * @param environment
     *            the Environment to be part of
     * @param value
     *            the Value which is the only element in the Context
     */
    public CoreRestrictedContext(Environment environment, Value value)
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
    public CoreRestrictedContext(Environment environment, ValueList valueList)
    {
        super(environment,
              valueList);
    }



    /** {@inheritDoc} */
    @Override
    public boolean isOpen()
    {
        // A restricted Context is never open; a Context is either open or restricted.
        return false;
    }



    /** {@inheritDoc} */
    @Override
    public boolean isRestricted()
    {
        // This is what makes CoreEnvironment stop collecting current-context values after this
        // Context's own values, hiding all Contexts below.
        return true;
    }
}
