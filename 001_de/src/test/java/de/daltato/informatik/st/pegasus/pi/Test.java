/*
 * Runs a manual check outside JUnit: it parses "true ⋁ false" as a BooleanPattern and prints the
 * parse tree. It then resolves "first_super_pattern" through both the tree and an evaluation
 * context, and prints the evaluated result.
 */
package de.daltato.informatik.st.pegasus.pi;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.Reference;
import de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.data_type_patterns.BooleanPattern;

import name.obtalix.debug.Debug;

public class Test extends AbstractPiInterpreterTest {

    public static void main(String[] args) {
        Test t = new Test();
        // The interpreter is assigned by hand because main runs without a test runner, and the
        // evaluate call at the end uses it.
        t.interpreter = PiInterpreter.get();
        try {
            PiParsedSymbol instructionPiParsedSymbol = (PiParsedSymbol) t.parseAs("true ⋁ false", BooleanPattern.get());
            Debug.outln(instructionPiParsedSymbol.getPiParseTree().toString());
            Debug.outln(instructionPiParsedSymbol.getPiParseTree().resolveReference(new Reference("first_super_pattern")).toString());
            // The same parsed symbol is passed as both constructor arguments.
            PiEvaluationContext context = new PiEvaluationContext(instructionPiParsedSymbol, instructionPiParsedSymbol);
            Debug.outln(context.resolvePredefinedReference("first_super_pattern").getString());
            Debug.outln(context.resolveAndEvaluatePredefinedReference("first_super_pattern").getString());
            Debug.outln(t.interpreter.evaluate(instructionPiParsedSymbol, context));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
