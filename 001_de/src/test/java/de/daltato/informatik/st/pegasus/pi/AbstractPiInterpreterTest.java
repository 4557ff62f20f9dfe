package de.daltato.informatik.st.pegasus.pi;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;

import java.io.StringWriter;

import name.obtalix.interpreter.Interpreter;
import name.obtalix.interpreter.InterpreterException;
import name.obtalix.interpreter.ParsedSymbol;

import org.junit.Before;

/**
 * Base of the π tests: each test starts with a fresh interpreter, so patterns declared by one
 * test are unknown to the next.
 */
public abstract class AbstractPiInterpreterTest {

    protected Interpreter interpreter;
    /** Receives what interpreted instructions print. */
    protected StringWriter output = new StringWriter();

    @Before
    public void setUpInterpreter() {
        PiInterpreter.reset();
        interpreter = PiInterpreter.get();
    }

    protected ParsedSymbol parseAs(String string, Pattern pattern) throws InterpreterException {
        return interpreter.parseAs(string, pattern);
    }

    protected PiParsedSymbol parseInstruction(String string) throws InterpreterException {
        return (PiParsedSymbol) parseAs(string, InstructionPattern.get());
    }

    protected ParsedSymbol interpretInstruction(String string) throws InterpreterException {
        return interpreter.interpretAs(string, InstructionPattern.get(), output);
    }
}
