package name.solverix.grammar.rules;

import java.util.Set;

import name.solverix.grammar.rules.rule_parts.RulePart;

/**
 * A simple rule part that replaces an outlined one, and the rules of the non-terminal symbols it
 * was outlined into.
 */
public class RulePartOutlineResult {

	private final RulePart rulePart;
	private final Set<EbnfRule> newRules;

	public RulePartOutlineResult(final RulePart rulePart, final Set<EbnfRule> newRules) {
		this.rulePart = rulePart;
		this.newRules = newRules;
	}

	public Set<EbnfRule> getNewRules() {
		return newRules;
	}

	public RulePart getRulePart() {
		return rulePart;
	}
}
