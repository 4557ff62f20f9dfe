/*
 * Defines the new_line statement, which writes a line break through the interpreter's print and
 * then yields its own parsed symbol. Like the other statement patterns here, it is a lazily
 * created singleton that is given InstructionPattern.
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
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.SymbolPattern;

import name.obtalix.interpreter.InterpreterException;

public class NewLinePattern extends PredefinedPattern {

	public final static String NAME = AbstractPattern.getPatternNameFromJavaPatternClass(NewLinePattern.class);

	private static NewLinePattern instance = null;
	
	public static NewLinePattern get() {
		if (instance == null)
			instance = new NewLinePattern();
		return instance;
	}
	
	private NewLinePattern() {
		super(NAME,
				new Syntax("\"new_line\"", SymbolPattern.NAME),
				new PredefinedMeaning() {

					@Override
					public PiParsedSymbol doApplyTo(PiEvaluationContext piEvaluationContext)
							throws InterpreterException, PiReturnValue {
						// The break is the literal \n character, not the platform line separator.
						// It goes through PiInterpreter.print so it lands in the same output as
						// print statements, and since print adds no line break of its own, this is
						// how output lines are ended.
						PiInterpreter.get().print("\n");
						return piEvaluationContext.getOwnParsedSymbol();
					}
				}, 
				InstructionPattern.get());
	}

}
