package de.daltato.informatik.st.pegasus.pi.patterns;

import name.solverix.grammar.rules.rule_parts.AbstractRulePart;
import name.solverix.grammar.rules.rule_parts.RulePart;
import name.obtalix.PrettyPrintable;
import name.obtalix.Strings;

/**
 * This class is an abstraction for the syntax of pattern.
 * The syntax is converted into a rule-part, so its a kind of an EBNF representation.
 */
public class Syntax implements PrettyPrintable{
	/**
	 * Passed to the rule-part parser for every Syntax built from a string.
	 */
	private static final boolean INSERT_WHITESPACES_BY_DEFAULT = true;
	protected RulePart topLevelRulePart;

	public Syntax(RulePart topLevelRulePart){
		this.topLevelRulePart = topLevelRulePart;
	}
	
	/**
	 * The string is parsed once, here. The resulting rule part is what the pattern keeps.
	 */
	public Syntax(String syntaxString){
		this(AbstractRulePart.parseChecked(syntaxString, INSERT_WHITESPACES_BY_DEFAULT));
	}

	/**
	 * Parameter names are substituted into the string first, and the completed string is then
	 * parsed like any other syntax string.
	 */
	public Syntax(String parametrizedSyntaxString, String... parameterNames){
		this(Strings.constructString(parametrizedSyntaxString, parameterNames));
	}
	
	/**
	 * @return the topLevelRulePart
	 */
	public RulePart getTopLevelRulePart() {
		return topLevelRulePart;
	}

	/**
	 * @see PrettyPrintable#prettyPrint()
	 */
	@Override
	public String prettyPrint() {
		return prettyPrint(0);
	}

	/**
	 * @see PrettyPrintable#prettyPrint(int)
	 */
	@Override
	public String prettyPrint(int numberOfTabs) {
		return topLevelRulePart.prettyPrint(numberOfTabs);
	}

	@Override
	public String toString(){
		return prettyPrint(0);
	}
}
