package de.daltato.informatik.st.pegasus.mental_model.environment;

/**
 * <p/>
 * The interface of all Environments, the representations of the active scope.
 *
 */
public interface Environment
{
    /**
     * Closes the current Context.
     */
    public void closeContext();



    /**
     * Returns the current Context.
     * 
     * @return the current Context
     */
    public Context currentContext();



    /**
     * Returns all values from all nested Contexts in the order first inserted first element.
     * 
     * @return all values from all nested Contexts in the order first inserted first element
     */
    public ValueList getAllValuesInOrderFirstInsertedFirstElement();



    /**
     * Returns all values from all nested Contexts in the order last inserted first element.
     * 
     * @return all values from all nested Contexts in the order last inserted first element
     */
    public ValueList getAllValuesInOrderLastInsertedFirstElement();



    /**
     * Returns all values from all nested Contexts above the next restricted Context in the order first inserted first
     * element.
     * 
     * @return all values from all nested Contexts above the next restricted Context in the order first inserted first
     *         element
     */
    public ValueList getValuesInCurrentContextInOrderFirstInsertedFirstElement();



    /**
     * Returns all values from all nested Contexts above the next restricted Context in the order last inserted first
     * element.
     * 
     * @return all values from all nested Contexts above the next restricted Context in the order last inserted first
     *         element
     */
    public ValueList getValuesInCurrentContextInOrderLastInsertedFirstElement();



    /**
     * Creates a new open Context with an empty ValueList.
     */
    public void newOpenContext();



    /**
     * Creates a new open Context with the given Value as only value in it.
     * 
     * @param value
     *            the Value to be the only value in the Context
     */
    public void newOpenContext(Value value);



    /**
     * Creates a new open Context with the given ValueList.
     * 
     * @param valueList
     *            a ValueList that is put into the new Context
     */
    public void newOpenContext(ValueList valueList);



    /**
     * Creates a new restricted Context with an empty ValueList.
     */
    public void newRestrictedContext();



    /**
     * Creates a new restricted Context with the given Value as only value in it.
     * 
     * @param value
     *            the Value to be the only value in the Context
     */
    public void newRestrictedContext(Value value);



    /**
     * Creates a new restricted Context with the given ValueList.
     * 
     * @param valueList
     *            a ValueList that is put into the new Context
     */
    public void newRestrictedContext(ValueList valueList);
}
