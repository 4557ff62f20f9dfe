/*
 * Base class for patterns built into the interpreter rather than declared by users. The
 * constructors pass null for any name, syntax or meaning left out, and hand the superpatterns on
 * to AbstractPattern. Evaluation goes to the meaning when one is set, so subclasses built with
 * only a name evaluate to their own parsed symbol.
 */
package de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns;

import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.AbstractPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Meaning;
import de.daltato.informatik.st.pegasus.pi.patterns.Pattern;
import de.daltato.informatik.st.pegasus.pi.patterns.Syntax;

import name.obtalix.interpreter.CannotEvaluateSymbolException;
import name.obtalix.interpreter.InterpreterException;

public abstract class PredefinedPattern extends AbstractPattern {
	public PredefinedPattern(String patternName,
			Pattern... superpatterns) {
		// The cast selects the constructor that takes a Syntax, leaving both syntax and meaning
		// null.
		this(patternName, (Syntax) null, superpatterns);
	}

	public PredefinedPattern(String patternName, Syntax syntax,
			Meaning meaning, Pattern... superpatterns) {
		super(patternName, syntax, meaning, superpatterns);
	}

	public PredefinedPattern(String patternName, Syntax syntax,
			Pattern... superpatterns) {
		this(patternName, syntax, null, superpatterns);
	}

	public PredefinedPattern(Syntax syntax, Meaning meaning,
			Pattern... superpatterns) {
		this(null, syntax, meaning, superpatterns);
	}

	public PredefinedPattern(Syntax syntax, Pattern... superpatterns) {
		this(null, syntax, null, superpatterns);
	}

	/*
	 * Applies the meaning if there is one, otherwise yields the own parsed
	 * symbol unchanged.
	 */
	@Override
	public PiParsedSymbol evaluate(
			final PiEvaluationContext piEvaluationContext)
			throws InterpreterException, PiReturnValue {
		PiParsedSymbol resultParsedSymbol;
		// hasMeaning decides the branch, so a pattern built with a null meaning, such as a
		// name-only one, never calls applyTo.
		if (this.hasMeaning()) {
			try {
				resultParsedSymbol = this.meaning
						.applyTo(piEvaluationContext);
			} catch (CannotEvaluateSymbolException exception) {
				throw exception;
			}
		} else {
			resultParsedSymbol = piEvaluationContext.getOwnParsedSymbol();
		}

		return resultParsedSymbol;
	}

	@Override
	public boolean isUserDefinedPattern() {
		return false;
	}
}
