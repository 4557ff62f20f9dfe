package de.daltato.informatik.st.pegasus.mental_model.entities.events;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;
import de.daltato.informatik.st.pegasus.mental_model.entities.actions.Action;
import de.daltato.informatik.st.pegasus.mental_model.entities.statements.Statement;

import name.obtalix.PrettyPrintable;

/**
 * <p/>
 * The interface of all events
 * <p/>
 * Events are like little stories. "Steve hands over the baked pie". An event consists of an Action and a Statement
 * describing it.
 * 
 */
public interface Event
    extends Entity, PrettyPrintable
{
    /**
     * Returns the Action of the event.
     * 
     * @return the Action
     */
    public Action getAction();



    /**
     * Returns the Statement of the event. The Statement describes the Action with language.
     * 
     * @return the Statement
     */
    public Statement getStatement();
}
