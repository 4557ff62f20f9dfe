package de.daltato.informatik.st.pegasus.mental_model.environment;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;

import java.util.List;

/**
 * <p/>
 * The interface of all contexts. Contexts are like a subset of an Environment with open and restricted Contexts stacked
 * above each other.
 * 
 */
public interface Context
{
    /**
     * Focuses the order of the list of values in the Context on value so that the value is the first element.
     * 
     * @param value
     *            the value to become the first element in the list of values
     */
    public void focusOn(Value value);



    /**
     * Focuses on each element of the given ValueList in turn.
     * 
     * @param valueList
     *            a ValueList whose values to focus on
     */
    public void focusOn(ValueList valueList);



    /**
     * Returns the List of Entities.
     * 
     * @return the List of Entities
     */
    public List<Entity> getEntities();



    /**
     * Returns the ValueList.
     * 
     * @return the ValueList
     */
    public ValueList getValues();



    /**
     * Returns a copy of the ValueList with values in reverse order.
     * 
     * @return a copy of the ValueList with values in reverse order
     */
    public ValueList getValuesInOrderFirstInsertedFirstElement();



    /**
     * Returns the ValueList with values in the order last inserted first element.
     * 
     * @return the ValueList with values in the order last inserted first element
     */
    public ValueList getValuesInOrderLastInsertedFirstElement();



    /**
     * Returns whether the Context is open.
     * 
     * @return whether the Context is open
     */
    public boolean isOpen();



    /**
     * Returns whether the context is restricted.
     * 
     * @return - true if context is restricted
     */
    public boolean isRestricted();



    /**
     * Suspends the Context.
     */
    public void suspend();
}
