package name.solverix.grammar;

import java.util.Collection;
import java.util.Set;

import name.solverix.Dictionary;
import name.solverix.HashDictionary;
import name.solverix.grammar.rules.EcnfRule;
import name.solverix.grammar.symbols.NonTerminalSymbol;

/**
 * A grammar of flat rules (a left symbol and a sequence of symbols).
 */
public class EcnfGrammar {

	/**
	 * The rules by their left symbol.
	 */
	private final Dictionary<NonTerminalSymbol, EcnfRule> rules = new HashDictionary<>();

	/**
	 * Returns true if the rule was not present yet.
	 */
	public boolean addRule(final EcnfRule rule) {
		return rules.add(rule.getLeftSymbol(), rule);
	}

	public void addRules(final Collection<EcnfRule> rulesToAdd) {
		for (final EcnfRule rule : rulesToAdd) {
			addRule(rule);
		}
	}

	public boolean containsRulesForSymbol(final NonTerminalSymbol symbol) {
		return rules.containsKey(symbol);
	}

	public Collection<EcnfRule> getAllRules() {
		return rules.allValues();
	}

	/**
	 * The rules of the symbol, or null if it has none.
	 */
	public Set<EcnfRule> getRulesForSymbol(final NonTerminalSymbol symbol) {
		return rules.get(symbol);
	}

	/**
	 * One rule per line.
	 */
	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		for (final EcnfRule rule : getAllRules()) {
			result.append(rule).append('\n');
		}
		return result.toString();
	}
}
