package de.daltato.informatik.st.pegasus.pi.patterns.user_defined_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.Meaning;

import name.obtalix.Strings;
import name.obtalix.interpreter.InterpreterException;

/**
 * The meaning of a user-defined pattern: a stored, unevaluated symbol (the meaning part of a
 * pattern declaration or the value of a variable).
 */
public class UserDefinedMeaning extends Meaning {
	protected PiParsedSymbol meaningParsedSymbol;

	public UserDefinedMeaning(PiParsedSymbol meaningParsedSymbol) {
		this.meaningParsedSymbol = meaningParsedSymbol;
	}

	/**
	 * Evaluates the stored symbol with the pattern's instance as context, so $label resolves
	 * against the instance's labels; the instance remembers the context it stands in, where its
	 * labeled parts are evaluated. A return inside the meaning yields the returned value.
	 */
	@Override
	public PiParsedSymbol doApplyTo(PiEvaluationContext context) throws InterpreterException, PiReturnValue {
		final PiParsedSymbol instance = new PiParsedSymbol(context.getOwnParsedSymbol().getString(), context.getOwnParsedSymbol().getPiParseTree());
		instance.setOuterContextParsedSymbol(context.getContextParsedSymbol());
		final PiEvaluationContext meaningContext = new PiEvaluationContext(instance, meaningParsedSymbol);
		try {
			return PiInterpreter.get().evaluate(meaningParsedSymbol, meaningContext);
		} catch (final PiReturnValue returnValue) {
			return returnValue.getReturnPiParsedSymbol();
		}
	}

	@Override
	public String prettyPrint(int numberOfTabs) {
		return Strings.getTabs(numberOfTabs) + meaningParsedSymbol.getString();
	}
}
