package de.daltato.informatik.st.pegasus.mental_model.entities.actions;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;

/**
 * What happens in an event.
 */
public interface Action extends Entity {
}
