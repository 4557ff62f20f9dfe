/*
 * Keeps the active scope as a stack of Contexts. The constructor pushes one restricted Context,
 * the newOpenContext and newRestrictedContext methods push more, and closeContext suspends and
 * pops the top one. The value queries walk the stack from top to bottom and join each Context's
 * own last-inserted-first list. The current-context queries stop after the first restricted
 * Context, so open Contexts leave the values beneath them visible. The first-inserted-first
 * variants reverse those joined results.
 */
package de.daltato.informatik.st.pegasus.mental_model.environment;

import java.util.Stack;

import name.obtalix.Strings;
import name.obtalix.data_structures.DataStructures;

/**
 * <p/>
 * The class of all Environments, the representations of the active scope.
 * 
 */
public class CoreEnvironment
    implements Environment
{
    /**
     * The stack of Contexts of the Environment; the top one is the current scope.
     */
    protected Stack< Context > contexts;



    /**
     * Initializes a newly created Environment with one empty restricted Context.
     */
    public CoreEnvironment()
    {
        contexts = new Stack< Context >();
        // The bottom restricted Context gives currentContext something to peek at and ends the
        // current-context walk; closing more Contexts than were opened empties the stack, after
        // which peek throws EmptyStackException.
        newRestrictedContext();
    }



    /** {@inheritDoc} */
    public void closeContext()
    {
        // Suspending comes before popping, so the Context is still current while it is suspended.
        currentContext().suspend();
        contexts.pop();
    }



    /** {@inheritDoc} */
    public Context currentContext()
    {
        return contexts.peek();
    }



    /** {@inheritDoc} */
    public ValueList getAllValuesInOrderFirstInsertedFirstElement()
    {
        ValueList reverseList = new CoreValueList();
        // The whole joined list is reversed, so the bottom Context comes first. Example: bottom
        // holds [b2, b1] and top holds [t2, t1]; the joined list is [t2, t1, b2, b1] and the
        // result is [b1, b2, t1, t2].
        reverseList.addAll(DataStructures.reverseList(getAllValuesInOrderLastInsertedFirstElement()));
        return reverseList;
    }



    /** {@inheritDoc} */
    public ValueList getAllValuesInOrderLastInsertedFirstElement()
    {
        ValueList valueList = new CoreValueList();
        // Stack index size()-1 is the top, so values of newer Contexts come before those of older
        // ones.
        for (int i = contexts.size() - 1; i >= 0; i--)
        {
            valueList.addAll(contexts.get(i).getValuesInOrderLastInsertedFirstElement());
        }
        return valueList;
    }



    /** {@inheritDoc} */
    public ValueList getValuesInCurrentContextInOrderFirstInsertedFirstElement()
    {
        ValueList reverseList = new CoreValueList();
        reverseList.addAll(DataStructures.reverseList(getValuesInCurrentContextInOrderLastInsertedFirstElement()));
        return reverseList;
    }



    /** {@inheritDoc} */
    public ValueList getValuesInCurrentContextInOrderLastInsertedFirstElement()
    {
        ValueList valueList = new CoreValueList();
        for (int i = contexts.size() - 1; i >= 0; i--)
        {
            valueList.addAll(contexts.get(i).getValuesInOrderLastInsertedFirstElement());
            // The restricted Context's own values are added before the break. Example: restricted
            // [r1] under open [o1] gives [o1, r1], and Contexts below r1's are left out.
            if (contexts.get(i).isRestricted())
            {
                break;
            }
        }
        return valueList;
    }



    /** {@inheritDoc} */
    public void newOpenContext()
    {
        contexts.push(new CoreOpenContext(this));
    }



    /** {@inheritDoc} */
    public void newOpenContext(Value value)
    {
        contexts.push(new CoreOpenContext(this,
                                          value));
    }



    /** {@inheritDoc} */
    public void newOpenContext(ValueList valueList)
    {
        contexts.push(new CoreOpenContext(this,
                                          valueList));
    }



    /** {@inheritDoc} */
    public void newRestrictedContext()
    {
        contexts.push(new CoreRestrictedContext(this));
    }



    /** {@inheritDoc} */
    public void newRestrictedContext(Value value)
    {
        contexts.push(new CoreRestrictedContext(this,
                                                value));
    }



    /** {@inheritDoc} */
    public void newRestrictedContext(ValueList valueList)
    {
        contexts.push(new CoreRestrictedContext(this,
                                                valueList));
    }



    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        String result = "<Environment>\n";

        for (int i = 0; i <= contexts.size() - 1; i++)
        {
            Context context = contexts.get(i);

            // Every Context that is not a CoreOpenContext, restricted ones included, is labelled
            // "closed".
            result +=
                Strings.getTabs(i + 1) + "<Context type=\""
                                  + (context instanceof CoreOpenContext ? "open" : "closed")
                                  + "\">\n";

            for (Value value : context.getValues())
            {
                result += Strings.getTabs(i + 2) + value.toString() + "\n";
            }
        }
        // The closing tags come after all opening tags, so each Context is printed nested inside
        // the one below it.
        for (int i = contexts.size() - 1; i >= 0; i--)
        {
            result += Strings.getTabs(i + 1) + "</Context>\n";
        }

        result += "</Environment>";

        return result;
    }
}
