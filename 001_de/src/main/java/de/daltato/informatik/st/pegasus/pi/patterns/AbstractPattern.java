package de.daltato.informatik.st.pegasus.pi.patterns;

import de.daltato.informatik.st.pegasus.mental_model.entities.CoreEntity;
import de.daltato.informatik.st.pegasus.mental_model.entities.concepts.Name;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiEvaluationContext;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiInterpreter;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiParsedSymbol;
import de.daltato.informatik.st.pegasus.pi.interpreter.PiReturnValue;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.PredefinedPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.SymbolPattern;
import de.daltato.informatik.st.pegasus.pi.patterns.prepredefined_patterns.pattern_declaration_pattern.parametrized_symbol_pattern.ParametrizedSymbolPattern;

import java.util.List;

import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.obtalix.Strings;
import name.obtalix.data_structures.ArrayList;
import name.obtalix.data_structures.DataStructures;
import name.obtalix.debug.Validator;
import name.obtalix.interpreter.CannotEvaluateSymbolException;
import name.obtalix.interpreter.InterpreterException;
import name.obtalix.xml.Xml;

/**
 * Base class for π patterns. Constructing a pattern links it into the inheritance graph in both
 * directions. Every pattern except SymbolPattern ends up with at least one superpattern.
 */
public abstract class AbstractPattern extends CoreEntity implements Pattern {

	/** Nonterminal symbol for this pattern for grammar generation. */
	protected NonTerminalSymbol nonTerminalSymbol;
	/** Syntax of this pattern. */
	protected Syntax syntax;
	/** Meaning of this pattern. */
	protected Meaning meaning;
	/** Superpatterns of this pattern. */
	protected List<Pattern> superpatterns;
	/** Subpatterns of this pattern. */
	protected List<Pattern> subpatterns;

	/**
	 * Takes a Java class and returns the corresponding pattern name.
	 * Removes the String "Pattern" at the end of the class name, converts the Java class name into a normal name
	 * and replaces spaces by underscores.
	 * @param patternClass The Java class of the pattern
	 * @return The pattern name
	 */
	public static String getPatternNameFromJavaPatternClass(Class<?> patternClass) {
		return Strings.getNormalNameFromJavaName( Strings.cutOffRight(patternClass.getSimpleName(), "Pattern"))
				.replaceAll(" ", "_");
	}

	public AbstractPattern(String name, Pattern... superpatterns) {
		this(name, null, null, DataStructures.asList(superpatterns));
	}

	/**
	 * The list passed in becomes the superpatterns field itself, so SymbolPattern may be appended
	 * to the caller's list. Every superpattern must be an AbstractPattern, because of the cast
	 * below.
	 */
	public AbstractPattern(String name, Syntax syntax, Meaning meaning, List<Pattern> superpatterns) {
		super(new PatternSignature(new Name(name)));

		// A named user pattern reuses the grammar symbol with the same name, so two patterns with
		// one name share a symbol and therefore an id. This branch needs PiInterpreter.get() to be
		// ready before construction.
		if((this instanceof PredefinedPattern) || (name == null)) {
			// predefined and anonymous patterns get a fresh symbol instead of a grammar lookup
			this.nonTerminalSymbol = NonTerminalSymbol.newNonTerminalSymbol();
		}
		else {
			this.nonTerminalSymbol = PiInterpreter.get().getEbnfGrammar().lookupSymbolOrCreateNewIfNotExistent(name);
		}
		this.syntax = syntax;
		this.meaning = meaning;

		for(Pattern pattern : superpatterns) {
			// Only a ParametrizedSymbolPattern may have a ParametrizedSymbolPattern as
			// superpattern. Any other pattern extending one fails this check.
			Validator.check((this instanceof ParametrizedSymbolPattern) || !(pattern instanceof ParametrizedSymbolPattern),
					"Parametrized symbol pattern could not be extended in this version of π!");
		}

		this.superpatterns = superpatterns;

		// subpatterns are not known at the time of instantiation and set later
		this.subpatterns = new ArrayList<>();
		// Registers this pattern as a subpattern of each superpattern. The SymbolPattern added
		// below as a default is not registered here.
		for( Pattern superpattern : superpatterns) {
			((AbstractPattern)superpattern).subpatterns.add(this);
		}

		Validator.checkNoNullElements(superpatterns);

		// add superpatterns: all patterns are subpatterns of symbol
		if(!(this instanceof SymbolPattern) && !hasSuperpatterns()) {
			this.superpatterns.add(SymbolPattern.get());
		}
	}

	public AbstractPattern(String name, Syntax syntax, Meaning meaning, Pattern... superpatterns) {
		this(name, syntax, meaning, DataStructures.asList(superpatterns));
	}

	public AbstractPattern(String name, Syntax syntax, Pattern... superpatterns) {
		this(name, syntax, null, DataStructures.asList(superpatterns));
	}

	public AbstractPattern(Syntax syntax, Meaning meaning, Pattern... superpatterns) {
		this(null, syntax, meaning, DataStructures.asList(superpatterns));
	}

	public AbstractPattern(Syntax syntax, Pattern... superpatterns) {
		this(null, syntax, null, DataStructures.asList(superpatterns));
	}

	/**
	 * Evaluates the meaning of the pattern.
	 * The evaluation is dependent on the implementation of the concrete pattern class.
	 * However, there is a generic implementation in AbstractPattern.
	 * @param context the current evaluation context at the subtree corresponding to this pattern
	 * @return the value after evaluation of this subtree
	 * @throws InterpreterException the interpreter could not evaluate the meaning
	 * @throws PiReturnValue if the evaluated symbol is a return value
	 */
	public PiParsedSymbol evaluate(PiEvaluationContext context) throws InterpreterException, PiReturnValue {
		PiParsedSymbol value;

		// Without a meaning, the parsed symbol of this subtree is itself the value.
		if(hasMeaning()) {
			// calculate meaning of the corresponding pattern
			try {
				value = this.meaning.applyTo(context);
			} catch (CannotEvaluateSymbolException e) {
				throw e;
			}
		}
		else {
			// by default, return the term directly
			value = context.getOwnParsedSymbol();
		}

		return value;
	}

	/**
	 * Returns the id of this pattern (the index of its nonterminal symbol)
	 */
	public int getId() {
		// Equal to the nonterminal symbol's index, so patterns sharing a symbol share an id.
		return this.nonTerminalSymbol.getIndex();
	}

	/**
	 * Returns the meaning of this pattern, or null if it has none.
	 */
	public Meaning getMeaning() {
		return meaning;
	}

	/**
	 * @return The name of this pattern
	 */
	public String getName() {
		return getPatternSignature().getName().getString();
	}

	/**
	 * @return The signature of this pattern
	 */
	public PatternSignature getPatternSignature() {
		return (PatternSignature)this.entitySignature;
	}

	/**
	 * @return The name of this pattern
	 */
	@Override
	public String getString() {
		return getName();
	}

	/**
	 * Returns the list of pattern which are subpatterns of this pattern
	 */
	public List<Pattern> getSubpatterns() {
		return subpatterns;
	}

	/**
	 * Returns the list of pattern which are superpatterns of this pattern
	 */
	public List<Pattern> getSuperpatterns() {
		return superpatterns;
	}

	/**
	 * @return the symbol -- every pattern has one!
	 */
	public NonTerminalSymbol getSymbol() {
		return this.nonTerminalSymbol;
	}

	/**
	 * @return The syntax of this pattern
	 */
	public Syntax getSyntax() {
		return syntax;
	}

	/**
	 * @return true iff this pattern has a meaning.
	 */
	public boolean hasMeaning() {
		if(meaning != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see #hasName()
	 */
	@Override
	public boolean hasName() {
		return getPatternSignature().hasName();
	}

	/**
	 * @return Does evaluation of this pattern have side effects?
	 */
	public boolean hasSideEffects() {
		// Only call when hasMeaning() is true, since meaning is dereferenced without a check.
		return meaning.hasSideEffects();
	}

	/**
	 * Returns true if any patterns are subpatterns of this pattern
	 */
	public boolean hasSubpatterns() {
		if(subpatterns.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true if any patterns are superpatterns of this pattern
	 */
	public boolean hasSuperpatterns() {
		if(superpatterns.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return true iff this pattern has a syntax
	 */
	public boolean hasSyntax() {
		if(syntax != null){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return returns true iff this pattern is a reference pattern
	 */
	public boolean isReferencePattern() {
		return false;
	}

	/**
	 * Is this pattern a subpattern of a given pattern?
	 * Searches upwards in the tree of inheritance.
	 * @param superpattern another pattern
	 * @return true iff this is a subpattern of superpattern
	 */
	public boolean isSubpatternOf(Pattern superpattern) {

		// pattern is always a subpattern of itself
		if(this.equals(superpattern)) {
			return true;
		}

		// search in superpatterns recursively
		for(Pattern directSuperpattern : superpatterns) {
			if(directSuperpattern.isSubpatternOf(superpattern)) {
				return true;
			}
		}

		// could not find superpattern in whole superpattern tree
		return false;
	}

	/**
	 * Is this pattern user defined or was it predefined by π?
	 * @return true iff the pattern was defined by the user
	 */
	public abstract boolean isUserDefinedPattern();

	/**
	 * Creates a string representation for this symbol.
	 * @see PrettyPrintable#prettyPrint()
	 */
	@Override
	public String prettyPrint() {
		return prettyPrint(0);
	}

	/**
	 * Creates a string representation for this symbol
	 * @param numberOfTabs Number of tabs as prefix
	 * @see PrettyPrintable#prettyPrint(int)
	 */
	@Override
	public String prettyPrint(int numberOfTabs) {
		// Result looks like "(id=3) Foo ≔ <syntax> ⇒ A, B → <meaning>", wrapped in a pattern
		// element. The syntax, superpattern and meaning parts appear only when present.
		String s = Strings.getTabs(numberOfTabs);

		s += Xml.startComplexElement("pattern");

		// add pattern id
		s += "(id=" + getId() + ") ";

		// add pattern signature
		s += getPatternSignature().toString();

		// add definition operator
		s += " ≔ ";

		// add syntax
		if(hasSyntax())
			s += syntax.prettyPrint();

		// add superpatterns
		if(hasSuperpatterns()) {
			s += " ⇒ ";

			for(Pattern superpattern : getSuperpatterns()) {
				// A separator goes before every entry that is not, by identity, the first one. So
				// [A, B] prints "A, B".
				if(superpattern != getSuperpatterns().get(0)) {
					s += ", ";
				}
				s += superpattern.getName();
			}
		}

		// add meaning
		if(hasMeaning()) {
			s += " → " + meaning.prettyPrint();
		}

		s += Xml.endComplexElement("pattern");

		return s;
	}

	/**
	 * Sets the meaning of this pattern
	 * @param meaning The meaning of this pattern
	 */
	public void setMeaning(Meaning meaning) {
		this.meaning = meaning;
	}

	/**
	 * @return the pretty printed representation of this pattern
	 */
	@Override
	public String toString() {
		return prettyPrint();
	}
}
