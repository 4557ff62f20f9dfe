package name.solverix.parser.earley;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import name.solverix.Dictionary;
import name.solverix.HashDictionary;
import name.solverix.grammar.EbnfGrammar;
import name.solverix.grammar.EcnfGrammar;
import name.solverix.grammar.rules.EcnfRule;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.grammar.symbols.TerminalSymbol;

/**
 * An ECNF grammar in nihilist normal form: every rule A : x with a nullable symbol B in x is also
 * present with B replaced by its null symbol B_ε, and empty derivations are kept apart as rules of
 * null symbols. The automaton then never predicts an empty rule. Start symbol changes and added
 * rules reach the automaton of the grammar.
 */
public class NihilistNormalGrammar extends EcnfGrammar {

	/**
	 * Left symbol of the start rule START : S, where S is the start symbol.
	 */
	public static final NonTerminalSymbol START_SYMBOL = Symbol.newNonTerminalSymbol();
	/**
	 * Left symbol of the empty start rule, present when S derives the empty word.
	 */
	public static final NullNonTerminalSymbol NULL_START_SYMBOL = new NullNonTerminalSymbol(START_SYMBOL);

	/**
	 * The terminal of placeholder rules; no token carries it.
	 */
	private static final TerminalSymbol PLACEHOLDER_SYMBOL = new TerminalSymbol(-1) {
		@Override
		public String toString() {
			return "<placeholder>";
		}
	};

	/**
	 * Converts all rules of the given grammar.
	 */
	public static NihilistNormalGrammar buildNihilistNormalForm(final EcnfGrammar grammar) {
		final NihilistNormalGrammar result = new NihilistNormalGrammar();
		result.addRules(grammar.getAllRules());
		return result;
	}

	/**
	 * The rules as given, before conversion.
	 */
	private final Set<EcnfRule> ecnfRules = new LinkedHashSet<>();
	private Set<NonTerminalSymbol> nullableSymbols = new HashSet<>();
	private final Dictionary<NonTerminalSymbol, EcnfRule> nullSymbolRules = new HashDictionary<>();
	private Symbol startSymbol;
	private EarleyAutomaton automaton;

	/**
	 * Converts the rules and adds them to the grammar and its automaton. If a symbol becomes
	 * nullable, all rules are converted again, and only forms not present yet are added.
	 */
	@Override
	public void addRules(final Collection<EcnfRule> rules) {
		final boolean startSymbolWasNullable = hasEmptyStartRule();
		ecnfRules.addAll(rules);
		final Set<NonTerminalSymbol> newNullableSymbols = findNullableSymbols(ecnfRules);
		final Collection<EcnfRule> rulesToConvert = newNullableSymbols.equals(nullableSymbols) ? rules : ecnfRules;
		nullableSymbols = newNullableSymbols;

		final Dictionary<NonTerminalSymbol, EcnfRule> addedRules = new HashDictionary<>();
		for (final EcnfRule rule : rulesToConvert) {
			addNihilistNormalForms(rule, addedRules);
		}
		if (automaton != null) {
			automaton.addRulesToStates(addedRules);
			if (startSymbolWasNullable != hasEmptyStartRule()) {
				automaton.updateStartState();
			}
		}
	}

	/**
	 * One form for each choice of B or B_ε for the nullable symbols B on the right side.
	 */
	private void addNihilistNormalForms(final EcnfRule rule, final Dictionary<NonTerminalSymbol, EcnfRule> addedRules) {
		final Symbol[] rightSymbols = rule.getRightSymbols();
		final int[] nullablePositions = new int[rightSymbols.length];
		int numberOfNullableSymbols = 0;
		for (int i = 0; i < rightSymbols.length; i++) {
			if (nullableSymbols.contains(rightSymbols[i])) {
				nullablePositions[numberOfNullableSymbols++] = i;
			}
		}
		for (int choice = 0; choice < 1 << numberOfNullableSymbols; choice++) {
			final Symbol[] symbols = rightSymbols.clone();
			for (int j = 0; j < numberOfNullableSymbols; j++) {
				if ((choice & 1 << j) != 0) {
					symbols[nullablePositions[j]] = new NullNonTerminalSymbol((NonTerminalSymbol) symbols[nullablePositions[j]]);
				}
			}
			if (!hasWhitespaceOnlyBetweenNonEmptySymbols(symbols)) {
				continue;
			}
			if (choice == (1 << numberOfNullableSymbols) - 1 && numberOfNullableSymbols == symbols.length) {
				final NullNonTerminalSymbol nullSymbol = new NullNonTerminalSymbol(rule.getLeftSymbol());
				nullSymbolRules.add(nullSymbol, new EcnfRule(nullSymbol, symbols));
			} else {
				final EcnfRule newRule = new EcnfRule(rule.getLeftSymbol(), symbols);
				if (addRule(newRule)) {
					addedRules.add(rule.getLeftSymbol(), newRule);
				}
			}
		}
	}

	/**
	 * The given rule with its pointer moved past all null symbols; the result has no null active
	 * symbol.
	 */
	public Set<PointerRule> buildRuleClosure(final PointerRule pointerRule) {
		PointerRule result = pointerRule;
		while (!result.isCompleted() && result.getActiveSymbol().isNullSymbol()) {
			result = result.cloneAndAdvancePointer();
		}
		final Set<PointerRule> closure = new HashSet<>();
		closure.add(result);
		return closure;
	}

	/**
	 * A rule A : &lt;placeholder&gt; for a symbol without rules; it waits for rules added later
	 * and never completes.
	 */
	public PointerRule createPlaceholderRule(final NonTerminalSymbol symbol) {
		return new PointerRule(new EcnfRule(symbol, PLACEHOLDER_SYMBOL));
	}

	/**
	 * NULL_START : (nothing), completed at pointer position 0.
	 */
	public EcnfRule getEmptyStartRule() {
		return new EcnfRule(NULL_START_SYMBOL);
	}

	/**
	 * The rules of a null symbol; all their right symbols are null symbols.
	 */
	public Set<EcnfRule> getRulesForNullNonTerminalSymbol(final NullNonTerminalSymbol symbol) {
		return nullSymbolRules.get(symbol);
	}

	public EcnfRule getStartRule() {
		return new EcnfRule(START_SYMBOL, startSymbol);
	}

	public Symbol getStartSymbol() {
		return startSymbol;
	}

	public boolean hasEmptyStartRule() {
		return nullableSymbols.contains(startSymbol);
	}

	/**
	 * Only the last automaton built for this grammar gets its changes.
	 */
	public void setAutomaton(final EarleyAutomaton automaton) {
		this.automaton = automaton;
	}

	/**
	 * A new start symbol rebuilds the start state of the automaton.
	 */
	public void setStartSymbol(final Symbol startSymbol) {
		final boolean changed = !Objects.equals(this.startSymbol, startSymbol);
		this.startSymbol = startSymbol;
		if (automaton != null && changed) {
			automaton.updateStartState();
		}
	}

	/**
	 * Whitespace that conversion inserted must not stand before an empty symbol, and optional
	 * whitespace must stand between two non-empty symbols. So it never starts or ends what a
	 * symbol derives, and each whitespace between two tokens has one place only.
	 */
	private static boolean hasWhitespaceOnlyBetweenNonEmptySymbols(final Symbol[] symbols) {
		boolean nonEmptySymbolBefore = false;
		for (int i = 0; i < symbols.length; i++) {
			final boolean emptySymbolAfter = i + 1 < symbols.length && symbols[i + 1].isNullSymbol();
			if (symbols[i].equals(EbnfGrammar.WHITESPACE_RULE.getLeftSymbol()) && emptySymbolAfter
					|| symbols[i].equals(EbnfGrammar.OPTIONAL_WHITESPACE_RULE.getLeftSymbol())
							&& !(nonEmptySymbolBefore && i + 1 < symbols.length && !emptySymbolAfter)) {
				return false;
			}
			nonEmptySymbolBefore |= !symbols[i].isNullSymbol();
		}
		return true;
	}

	/**
	 * The symbols that derive the empty word.
	 */
	private static Set<NonTerminalSymbol> findNullableSymbols(final Collection<EcnfRule> rules) {
		final Set<NonTerminalSymbol> nullableSymbols = new HashSet<>();
		boolean changed = true;
		while (changed) {
			changed = false;
			for (final EcnfRule rule : rules) {
				if (!nullableSymbols.contains(rule.getLeftSymbol())
						&& nullableSymbols.containsAll(Arrays.asList(rule.getRightSymbols()))) {
					changed |= nullableSymbols.add(rule.getLeftSymbol());
				}
			}
		}
		return nullableSymbols;
	}
}
