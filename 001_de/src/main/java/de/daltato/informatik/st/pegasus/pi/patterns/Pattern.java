package de.daltato.informatik.st.pegasus.pi.patterns;

import de.daltato.informatik.st.pegasus.mental_model.entities.Entity;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;

import java.util.List;

import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.lexer.tokens.Token;
import name.obtalix.PrettyPrintable;
import name.obtalix.interpreter.InterpreterException;
import name.obtalix.interpreter.Parseable;

/**
 * This interface is a abstraction of the usage of a pattern;
 * an implementation of patterns could be a concrete pattern class.
 */
public interface Pattern extends Entity, Token, PrettyPrintable, Parseable {

	/**
	 * evaluates the meaning of the pattern
	 * @param context the current evaluation context at the subtree corresponding to this pattern
	 * @return the value after evaluation of this subtree
	 * @throws InterpreterException the interpreter could not evaluate the meaning
	 * @throws PiReturnValue if the evaluated symbol is a return value
	 */
	public PiParsedSymbol evaluate(PiEvaluationContext context) throws InterpreterException, PiReturnValue;

	/**
	 * @return an id of this pattern
	 */
	public int getId();

	/**
	 * @return the meaning associated with this pattern
	 */
	public Meaning getMeaning();

	/**
	 * @return the name of this pattern
	 */
	public String getName();

	/**
	 * Finds superpatterns of this pattern and returns them.
	 * @return the list of superpatterns
	 */
	public List<Pattern> getSuperpatterns();

	/**
	 * @return the symbol of this pattern
	 */
	public NonTerminalSymbol getSymbol();

	/**
	 * @return the syntax of this pattern
	 */
	public Syntax getSyntax();

	/**
	 * @return has this pattern a meaning?
	 */
	public boolean hasMeaning();

	/**
	 * @return has this pattern a name?
	 */
	public boolean hasName();

	/**
	 * @return has this pattern side effects?
	 */
	public boolean hasSideEffects();

	/**
	 * @return has this pattern superpatterns?
	 */
	public boolean hasSuperpatterns();

	/**
	 * @return has this pattern a syntax?
	 */
	public boolean hasSyntax();

	/**
	 * @return is this pattern a reference pattern?
	 */
	public boolean isReferencePattern();
	
	/**
	 * @param superpattern another pattern
	 * @return true iff this pattern is a subpattern of superpattern
	 */
	public boolean isSubpatternOf(Pattern superpattern);

	/**
	 * Is there a concrete pattern class defined? Or is a generic pattern class the superclass?
	 * @return is this pattern user defined?
	 */
	public boolean isUserDefinedPattern();
	
	/**
	 * @param meaning the meaning of this pattern
	 */
	public void setMeaning(Meaning meaning);
}
