package de.daltato.informatik.st.pegasus.mental_model.environment;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import name.obtalix.Strings;
import name.obtalix.debug.Validator;

/**
 * <p/>
 * The abstract super class of all contexts. Contexts are like a subset of an Environment with open and restricted
 * Contexts stacked above each other.
 * 
 */
public abstract class CoreContext
    implements Context
{
    /** The Environment the Context is part of. */
    protected Environment environment;

    /**
     * The list of values.
     */
    protected ValueList valueList;

    /**
     * The list of entities.
     */
    protected List<Entity> entities;



    /**
     * Initializes a newly created Context that is an empty CoreValueList.
     * 
     * @param environment
     *            the Environment to be part of
     */
    public CoreContext(Environment environment)
    {
        this(environment,
             new CoreValueList());
    }



    /**
     * Initializes a newly created Context that is a CoreValueList containing the given Value as only element.
     * 
     * @param environment
     *            the Environment to be part of
     */
    public CoreContext(Environment environment, Value value)
    {
        this(environment,
             new CoreValueList(value));
    }



    /**
     * Initializes a newly created Context that is the given ValueList.
     * 
     * @param environment
     *            the Environment to be part of
     * @param valueList
     *            the ValueList to be the Context
     */
    public CoreContext(Environment environment, ValueList valueList)
    {
        // The given list is stored as is, not copied, so the caller and this Context share it.
        Validator.checkNoNullElements(valueList, "value");
        this.environment = environment;
        this.valueList = valueList;
        entities = new ArrayList< Entity >();
    }



    /**
     * Adds an Entity to the List of Entities.
     * 
     * @param entity
     *            an Entity
     */
    public void addEntity(Entity entity)
    {
        this.entities.add(entity);
    }



    /** {@inheritDoc} */
    public void focusOn(Value value)
    {
        // Removing before inserting keeps the value listed once and moves it to index 0. Example:
        // [a, b, c] focused on c becomes [c, a, b].
        if (valueList.contains(value))
        {
            valueList.remove(value);
        }
        valueList.add(0, value);
    }



    /**
     * Focuses on each element of the given ValueList in turn.
     * 
     * @param valueList
     *            a ValueList whose values to focus on
     */
    public void focusOn(ValueList valueList)
    {
        // Each value is moved to the front in turn, so the last one ends up first. Example:
        // focusing [x, y] on [a] gives [y, x, a].
        for (Value value : valueList)
        {
            focusOn(value);
        }
    }



    /** {@inheritDoc} */
    public List<Entity> getEntities()
    {
        // The live list is returned; changes made by callers change this Context.
        return entities;
    }



    /**
     * Returns the ValueList.
     * 
     * @return the ValueList
     */
    public ValueList getValues()
    {
        return valueList;
    }



    /**
     * Returns a copy of the ValueList with values in reverse order.
     * 
     * @return a copy of the ValueList with values in reverse order
     */
    public ValueList getValuesInOrderFirstInsertedFirstElement()
    {
        // The values are copied before reversing, so the stored newest-first order stays
        // unchanged. Example: stored [c, b, a] returns [a, b, c].
        ValueList copyOfValues = new CoreValueList();
        for (Value value : valueList)
        {
            copyOfValues.add(value);
        }
        Collections.reverse(copyOfValues);
        return copyOfValues;
    }



    /** {@inheritDoc} */
    public ValueList getValuesInOrderLastInsertedFirstElement()
    {
        // focusOn inserts at index 0, so the stored list is already newest first and is returned
        // itself.
        return valueList;
    }



    /**
     * Returns whether the Context is open. To be implemented by subclasses of Context.
     * 
     * @return whether the Context is open
     */
    public abstract boolean isOpen();



    /** {@inheritDoc} */
    public boolean isRestricted()
    {
        // Open by default; only CoreRestrictedContext overrides this to true.
        return false;
    }



    /**
     * Does nothing; entities are not removed.
     * 
     * @param entity
     *            an Entity
     */
    public void removeEntity(Entity entity)
    {
    }



    /** {@inheritDoc} */
    public void suspend()
    {
    }



    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        return toString(0);
    }



    /**
     * Returns a string representation of the Context with a given indention.
     * 
     * @param indention
     *            the indention level of the tag; 0 - upward
     * @return a string representation of the Context with a given indention
     */
    public String toString(int indention)
    {
        // Example: a CoreOpenContext holding a and b at indention 0 gives "<CoreOpenContext>",
        // then a tab-indented line per value, then the closing tag.
        String result = "";

        result += Strings.getTabs(indention) + "<" + getClass().getSimpleName() + ">\n";

        for (Value value : valueList)
        {
            result += Strings.getTabs(indention + 1) + value.toString() + "\n";
        }

        result += Strings.getTabs(indention) + "</" + getClass().getSimpleName() + ">";

        return result;
    }
}
