/*
 * Interpreter exception thrown when a reference resolves to more than one node in a parse tree.
 */
package de.daltato.informatik.st.pegasus.pi.interpreter;

import name.obtalix.interpreter.InterpreterException;

public class ReferenceAmbiguousException extends InterpreterException {

    private static final long serialVersionUID = 5007651168015936953L;

    public ReferenceAmbiguousException(String errorMessage) {
        super(errorMessage);
    }
}
