/*
 * Defines the print statement, print(printable). The argument is evaluated and its string form is
 * written through the interpreter's print, after which the statement yields its own parsed symbol.
 * Which values may be printed is decided by the PrintablePattern slot in the syntax.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.predefined_patterns.io_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.InstructionPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedMeaning;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;

import name.obtalix.interpreter.InterpreterException;
import name.obtalix.interpreter.Symbol;

public class PrintPattern extends PredefinedPattern {

	public final static String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(PrintPattern.class);

	private static PrintPattern instance = null;
	
	public static PrintPattern get() {
		if (instance == null)
			instance = new PrintPattern();
		return instance;
	}
	
	private PrintPattern() {
		super(NAME,
				new Syntax("\"print\" \"(\" <##0>:printable \")\"", PrintablePattern.NAME),
				new PredefinedMeaning() {

					@Override
					public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
							throws InterpreterException, PiReturnValue {
						// The argument is evaluated before printing, and nothing is appended to
						// its string, so consecutive prints run together on one line unless
						// new_line is used between them.
						Symbol symbol = piEvaluationContext.resolveAndEvaluatePredefinedReference("printable");
						PiInterpreter.get().print(symbol.getString());
						return piEvaluationContext.getOwnParsedSymbol();
					}
				}, 
				InstructionPattern.get());
	}

}
