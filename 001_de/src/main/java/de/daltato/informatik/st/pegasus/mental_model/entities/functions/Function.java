package de.daltato.informatik.st.pegasus.mental_model.entities.functions;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;

/**
 * <p/>
 * The interface of all functions
 * <p/>
 * A function is described by its FunctionSignature.
 *
 */

public interface Function
    extends Entity
{
    /**
     * Returns the FunctionSignature that describes this Function.
     */
    public FunctionSignature getFunctionSignature();
}
