/*
 * Collects EBNF rules in insertion order, together with a separate table from names to
 * non-terminal symbols, and converts them rule by rule into an EcnfGrammar. A static block builds
 * two shared rules once, before any grammar exists. Conversion passes this grammar to each rule,
 * so the rules can reach the name table while they are converted.
 */
package name.solverix.grammar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import name.solverix.grammar.rules.EbnfRule;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleOptionalRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleOrRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SimpleSequenceRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.SymbolRulePart;
import name.solverix.grammar.rules.rule_parts.simple_rule_parts.WhitespaceTokenRulePart;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.LexerFactory;
import name.solverix.parse_tree.tree_builder.TreeBuilder;

/**
 * A grammar of EBNF rules with named non-terminal symbols.
 */
public class EbnfGrammar {

	/**
	 * One or more whitespace characters: W : W %W | %W.
	 */
	public static final EbnfRule WHITESPACE_RULE;
	/**
	 * Optional whitespace, which conversion puts between the parts of a sequence: G : [W].
	 */
	public static final EbnfRule OPTIONAL_WHITESPACE_RULE;

	static {
		// The symbol is created before its rule so that the rule can refer to itself. The rule is
		// left-recursive: with three whitespace tokens, the second alternative matches the first
		// token, and the first alternative then adds one token at a time, twice.
		final NonTerminalSymbol whitespaceSymbol = Symbol.newNonTerminalSymbol();
		WHITESPACE_RULE = new EbnfRule(whitespaceSymbol, new SimpleOrRulePart(
				new SimpleSequenceRulePart(new SymbolRulePart(whitespaceSymbol), new WhitespaceTokenRulePart()),
				new WhitespaceTokenRulePart()));
		// This rule gets a fresh head symbol but refers to whitespaceSymbol, the head of
		// WHITESPACE_RULE, so the two rules are linked through that symbol.
		OPTIONAL_WHITESPACE_RULE = new EbnfRule(Symbol.newNonTerminalSymbol(),
				new SimpleOptionalRulePart(new SymbolRulePart(whitespaceSymbol)));
	}

	/**
	 * Registering a name here adds no rule; the symbol table and the rule list are filled
	 * independently.
	 */
	private final Map<String, NonTerminalSymbol> symbols = new HashMap<>();
	/**
	 * Duplicates are kept, and this order is the order in which convertToEcnForm converts the
	 * rules.
	 */
	private final List<EbnfRule> rules = new ArrayList<>();

	public void addRule(final EbnfRule rule) {
		rules.add(rule);
	}

	public void addRules(final Collection<EbnfRule> rulesToAdd) {
		rules.addAll(rulesToAdd);
	}

	/**
	 * Converts every rule; see {@link EbnfRule#convertToEcnf(EbnfGrammar, LexerFactory, TreeBuilder)}.
	 */
	public EcnfGrammar convertToEcnForm(final LexerFactory lexerFactory, final TreeBuilder treeBuilder)
			throws InvalidGrammarException {
		final EcnfGrammar result = new EcnfGrammar();
		for (final EbnfRule rule : rules) {
			result.addRules(rule.convertToEcnf(this, lexerFactory, treeBuilder));
		}
		return result;
	}

	public Collection<EbnfRule> getAllRules() {
		// Returns the live list, so rules added later show up in a list obtained earlier.
		return rules;
	}

	/**
	 * The symbol registered under the name, or null.
	 */
	public NonTerminalSymbol lookupSymbol(final String name) {
		return symbols.get(name);
	}

	public NonTerminalSymbol lookupSymbolOrCreateNewIfNotExistent(final String name) {
		// The same name always yields the same symbol, so a name used before its rule is added
		// still ends up at the symbol the rule uses.
		return symbols.computeIfAbsent(name, key -> Symbol.newNonTerminalSymbol());
	}

	public void registerSymbol(final String name, final NonTerminalSymbol symbol) {
		// put replaces an earlier mapping; symbols already handed out under the name stay as they
		// were.
		symbols.put(name, symbol);
	}
}
