package de.daltato.informatik.st.pegasus.mental_model.entities.statements;

import de.daltato.informatik.st.pegasus.mental_model.Model;
import de.daltato.informatik.st.pegasus.mental_model.environment.Environment;

/**
 * <p/>
 * The interface of all statements
 * 
 */
public interface Statement
{
    /**
     * Returns whether the statement is false.
     * 
     * @param model
     *            the Model to check in
     * @param environment
     *            the Environment to use for the value check of the Statement
     * @return whether the statement is false
     */
    public boolean isFalse(Model model, Environment environment);



    /**
     * Returns whether the statement is true.
     * 
     * @param model
     *            the Model to check in
     * @param environment
     *            the Environment to use for the value check of the Statement
     * @return whether the statement is true
     */
    public boolean isTrue(Model model, Environment environment);
}
