package name.solverix.parser.earley;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import name.solverix.grammar.rules.EcnfRule;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.PatternTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.lexer.TokenStream;
import name.solverix.lexer.tokens.Token;
import name.solverix.parse_tree.ParseTree;
import name.solverix.parse_tree.tree_builder.SimpleTreeBuilder;
import name.solverix.parse_tree.tree_builder.TreeBuilder;
import name.solverix.parser.ParseException;
import name.solverix.parser.ParseResult;
import name.solverix.parser.ParseResult.Status;
import name.solverix.parser.earley.EarleyAutomaton.State;
import name.solverix.parser.earley.EarleyChart.EarleySet;

/**
 * Earley parser over a precomputed automaton: each chart item pairs an automaton state with the
 * set where its rules started. Parse trees are rebuilt afterwards by walking the links the items
 * collect.
 */
public final class EarleyParser
{

	/**
	 * The Earley automaton to run this parser on.
	 */
	private final EarleyAutomaton automaton;

	/**
	 * The tree builder used for building the parse trees.
	 */
	private final TreeBuilder treeBuilder;

	/**
	 * Cache for saving the parse trees generated on <code>deriveNull</code>
	 * (to avoid repeated derivation).
	 */
	private final Map<Symbol, Set<ParseTree>> nullDerivationCache;

	/**
	 * Generates a new Earley parser for the given automaton.
	 * 
	 * @param automaton
	 *            the automaton to run this parser on.
	 */
	public EarleyParser(final EarleyAutomaton automaton)
	{
		// Uses a SimpleTreeBuilder when no tree builder is given.
		this(automaton, new SimpleTreeBuilder());
	}

	/**
	 * Generates a new Earley parser for the given automaton using the given
	 * tree builder.
	 * 
	 * @param automaton
	 *            the automaton to run this parser on.
	 * @param treeBuilder
	 *            the tree builder to use to build parse trees.
	 */
	public EarleyParser(final EarleyAutomaton automaton,
			final TreeBuilder treeBuilder)
	{
		if (automaton == null)
			throw new IllegalArgumentException("automaton is null.");
		this.automaton = automaton;
		this.treeBuilder = treeBuilder;
		// The cache depends only on the grammar and the tree builder, which are both fixed for
		// this instance, so it is filled lazily and never cleared.
		this.nullDerivationCache = new HashMap<Symbol, Set<ParseTree>>();
	}

	/**
	 * Generates a new Earley parser for the given grammar.
	 * 
	 * @param grammar
	 *            the grammar for the parser.
	 * @param startSymbol
	 *            the symbol to expand first.
	 */
	public EarleyParser(final NihilistNormalGrammar grammar,
			final Symbol startSymbol)
	{
		this(EarleyAutomaton.buildAutomatonForGrammar(grammar, startSymbol));
	}

	/**
	 * Same as the grammar constructor, but trees are built with the given tree builder.
	 */
	public EarleyParser(final NihilistNormalGrammar grammar,
			final Symbol startSymbol, final TreeBuilder treeBuilder)
	{
		this(EarleyAutomaton.buildAutomatonForGrammar(grammar, startSymbol),
				treeBuilder);
	}

	/**
	 * Appends the <code>parentToken</code> as root to all parse trees in
	 * <code>parseTrees</code>.
	 * 
	 * @param parentToken
	 *            the token used as root
	 * @param parseTrees
	 *            the set of parse trees to become children of the root.
	 * @return the new <code>Set</code> of parse trees
	 */
	private Set<ParseTree> appendParentTokenToParseTrees(
			final Token parentToken, final Set<ParseTree> parseTrees)
	{
		final Set<ParseTree> result = new HashSet<ParseTree>(parseTrees.size());
		for (final ParseTree parseTree : parseTrees)
			result.add(this.treeBuilder.setRootToken(parentToken, parseTree));
		return result;
	}

	/**
	 * Builds the parse chart by starting with one set (S<sub>0</sub>). For
	 * every token on the input stream an additional set will be created
	 * (n+1 sets for n tokens).
	 * 
	 * @param input
	 *            the stream to parse.
	 * @return the parsing chart (a list of parse sets).
	 * @throws ParseException
	 */
	protected EarleyChart buildParseChart(final TokenStream input)
			throws ParseException
	{
		final EarleyChart chart = new EarleyChart();
		EarleyChart.EarleySet currentSet;

		// S0 holds the start state and its non-kernel successor, and both have S0 as parent set.
		EarleySet startSet = chart.newEarleySet();
		State startState = this.automaton.getStartState();
		startSet.add(new EarleyItem(startState, startSet));
		startState = startState.transitionToNonKernelState();
		if (startState != null)
			startSet.add(new EarleyItem(startState, startSet));

		for (int index = 0; index < chart.size(); index++)
		{
			// note, the chart may grow in every loop, so chart.size() must be
			// called every time. As the chart never shrinks, it is safe to call
			// chart.get(index).
			currentSet = chart.get(index);
			// the set is modified while being processed, so its items are
			// copied to a work queue which new items are appended to.
			final List<EarleyItem> currentSetWorkQueue = new ArrayList<EarleyItem>(
					currentSet);

			// get next token to transfer (if available)
			Token nextToken = null; // there isn't always a token
			EarleySet nextSet = null;
			// Each set consumes at most one token, and a successor set is created only when a
			// token exists. So n tokens give n+1 sets, and the last set only does reductions.
			if (input.hasNext())
			{
				nextToken = input.nextToken();
				if (nextToken == null)
					throw new ParseException("null token on input stream.");
				nextSet = chart.newEarleySet();
			}

			// Items appended to nextSet are not queued here; they are picked up when that set
			// becomes current and is copied into its own queue.
			while (!currentSetWorkQueue.isEmpty())
			{
				// take and remove from work queue in same step
				EarleyItem currentItem = currentSetWorkQueue.remove(0);
				State currentAutomatonState = currentItem.getAutomatonState();
				EarleySet currentParentSet = currentItem.getParentSet();

				//-------------------------------------
				// Add a token to the next set
				if (nextToken != null)
				{
					Symbol nextSymbol = nextToken.getSymbol();
					if (nextSymbol == null)
						throw new ParseException("null symbol on input stream.");
					if (nextSymbol.isNonTerminalSymbol())
						throw new ParseException(
								"non-terminal symbol token on input stream.");

					// Candidate states are the exact-symbol transition plus every pattern
					// transition whose pattern matches the token text. The set merges duplicates
					// and may hold null when there is no exact transition.
					final Set<State> destinationStates = new HashSet<State>();
					destinationStates.add(currentAutomatonState
							.transition(nextSymbol));
					for (final Entry<PatternTerminalSymbol, State> entry : currentAutomatonState
							.getPatternTransitions())
					{
						final PatternTerminalSymbol patternTerminalSymbol = entry
								.getKey();
						final State potentialDestinationState = entry
								.getValue();

						if (patternTerminalSymbol.matches(nextToken.getString()))
							destinationStates.add(potentialDestinationState);
					}

					for (final State destinationState : destinationStates)
					{
						if (destinationState != null) // is the next state a
														// valid state?
						{
							// add a new item for this symbol to the next set
							final EarleyItem earleyItem = nextSet
									.addOrReturnAlreadyPresent(new EarleyItem(
											destinationState, currentParentSet));
							// A null cause marks a scanned terminal; tree building later finds the
							// pre-scan item through getPredecessor(null).
							earleyItem.addLinkPair(currentItem, null);

							// add the corresponding non-kernel state to the
							// next set
							final State nonKernelDestinationState = destinationState
									.transitionToNonKernelState();
							// A non-kernel item starts in the set it is added to, so its parent is
							// nextSet itself.
							if (nonKernelDestinationState != null)
								nextSet.add(new EarleyItem(
										nonKernelDestinationState, nextSet));
						}
					}
				}

				//-------------------------------------
				// Reduce completed rules and go back to the parent set

				if (currentSet.equals(currentParentSet))
					// items whose parent set is the current set are not
					// reduced here.
					continue;
				// For every rule completed in this state, each item of the parent set is advanced
				// over the rule's left symbol. The parent set always differs from the current set
				// here, so iterating it while adding to the current set is safe.
				for (final PointerRule pointerRule : currentAutomatonState
						.getCompletedPointerRules())
					for (final EarleyItem parentSetCurrentItem : currentParentSet)
					{
						final State parentSetCurrentAutomatonState = parentSetCurrentItem
								.getAutomatonState();
						final EarleySet parentSetCurrentParentSet = parentSetCurrentItem
								.getParentSet();
						final State destinationState = parentSetCurrentAutomatonState
								.transition(pointerRule.getRule()
										.getLeftSymbol());
						if (destinationState != null)
						{
							// otherwise, there is no transition for the
							// reduced symbol
							final EarleyItem newEarleyItem = new EarleyItem(
									destinationState,
									parentSetCurrentParentSet);
							final EarleyItem earleyItem = currentSet
									.addOrReturnAlreadyPresent(newEarleyItem);
							// Identity means the new item was inserted. Either way, the
							// (predecessor, cause) link pair below is recorded, so an ambiguous
							// input keeps every derivation of an existing item.
							if (newEarleyItem == earleyItem)
								// the new item was not present in the set,
								// thus add to work queue too
								currentSetWorkQueue.add(earleyItem);
							// link both to save pointer rules
							earleyItem.addLinkPair(parentSetCurrentItem,
									currentItem);

							// And also add the corresponding non-kernel state
							// item to the current set
							final State nonKernelDestinationState = destinationState
									.transitionToNonKernelState();
							if (nonKernelDestinationState != null)
							{ // only queued if it was not present yet
								final EarleyItem nonKernelStateEarleyItem = new EarleyItem(
										nonKernelDestinationState, currentSet);
								// add returns true only for a new item, so no item is queued
								// twice.
								if (currentSet.add(nonKernelStateEarleyItem))
									currentSetWorkQueue
											.add(nonKernelStateEarleyItem);
							}
						}
					}
			}
		}

		return chart;
	}

	/**
	 * Creates a parse tree for a symbol by converting the Items in the Earley
	 * Chart. Starting with the symbol as the root it creates a root node for
	 * every symbol on the right side of a rule, expanding non-terminal symbols
	 * with the helper method.
	 * 
	 * @param input
	 *            the token stream that was parsed in
	 *            <code>buildParseChart</code>.
	 * @param symbol
	 *            the symbol from which the parse tree will be built.
	 * @param item
	 *            the item that is used as the root.
	 * @return a set of trees for the given symbol.
	 */
	private Set<ParseTree> buildParseTrees(final TokenStream input,
			final NonTerminalSymbol symbol, final EarleyItem item)
	{
		Set<ParseTree> parseTrees = new HashSet<ParseTree>();

		final State automatonState = item.getAutomatonState();
		assert (automatonState.getCompletedPointerRules().size() > 0) : "No completed pointer rules in state #"
				+ automatonState.getIndex();

		// Tree building reads tokens backwards from the end of the stream. Each alternative rule
		// must start from the same position, hence the save and reset.
		final int savedTokenStreamPosition = input.getCurrentPosition();

		for (final PointerRule completedPointerRule : automatonState
				.getCompletedPointerRules())
		{
			final EcnfRule rule = completedPointerRule.getRule();
			final Symbol leftSymbol = rule.getLeftSymbol();
			// A state may complete several rules, and only those deriving the requested symbol
			// count.
			if (leftSymbol.equals(symbol))
			{
				// reset token stream to the saved position
				input.goToPosition(savedTokenStreamPosition);

				// get token for symbol - this might be null
				final Token tokenForLeftSymbol = this.treeBuilder
						.getTokenForNonTerminalSymbol(leftSymbol);

				// build trees from the right hand side of the rule
				Set<ParseTree> parseTreesForOneRule = buildParseTrees(input,
						rule.getRightSymbols(), item);

				// add root only if not null
				if (tokenForLeftSymbol != null)
					parseTreesForOneRule = appendParentTokenToParseTrees(
							tokenForLeftSymbol, parseTreesForOneRule);

				parseTrees.addAll(parseTreesForOneRule);
			}
		}

		assert (parseTrees.size() > 0) : "No completed pointer rule present in state #"
				+ automatonState.getIndex() + " for symbol " + symbol;

		return parseTrees;
	}

	/**
	 * Return the trees for the symbols (both terminals and non-terminals),
	 * processing the symbols from right to left.
	 * 
	 * @param input
	 *            the token stream that was parsed in
	 *            <code>buildParseChart</code>.
	 * @param rightSymbols
	 *            the symbols to build trees for; the last one is processed
	 *            here, the others recursively.
	 * @param item
	 *            the item to continue in.
	 * @return a set of parse trees for the given symbols.
	 */
	private Set<ParseTree> buildParseTrees(final TokenStream input,
			final Symbol[] rightSymbols, final EarleyItem item)
	{
		// stop the recursion when there are no more symbols left
		if (rightSymbols.length == 0)
			return Collections.singleton(this.treeBuilder.createNewTree());

		Set<ParseTree> parseTrees = new HashSet<ParseTree>();

		// take the rightmost symbol, i.e. go from right to left
		final Symbol lastRightSymbol = rightSymbols[rightSymbols.length - 1];

		// the remaining symbols for the next recursion step
		final Symbol[] firstRightSymbols = new Symbol[rightSymbols.length - 1];
		// The rule's right side is consumed right to left, and this copy holds the symbols still
		// to the left. When the list is empty, a single empty tree is returned so that
		// concatenation has a base.
		System.arraycopy(rightSymbols, 0, firstRightSymbols, 0,
				rightSymbols.length - 1);

		// null non-terminal symbols
		if (lastRightSymbol.isNullSymbol())
		{
			// The part to the left is rebuilt from the same position for every null derivation.
			final int savedTokenStreamPosition = input.getCurrentPosition();
			for (final ParseTree parseTree : deriveNull((NullNonTerminalSymbol) lastRightSymbol))
			{
				input.goToPosition(savedTokenStreamPosition);
				parseTrees.addAll(concatTrees(buildParseTrees(input,
						firstRightSymbols, item), parseTree));
			}
		}

		// terminal symbols
		else if (lastRightSymbol.isTerminalSymbol())
		{
			// check terminal symbol against token from input stream
			final Token token = input.previousToken();
			// A terminal consumes the token just before the current stream position. A null symbol
			// consumes none and takes its trees from deriveNull.
			assert ((lastRightSymbol instanceof PatternTerminalSymbol) ? ((PatternTerminalSymbol) lastRightSymbol)
					.matches(token.toString()) : token.getSymbol().equals(
					lastRightSymbol)) : lastRightSymbol.toString() + " != "
					+ token.getSymbol().toString();

			// build parse tree from previous item
			assert (item.getPredecessor(null) != null) : "no terminal symbol link present for item "
					+ item.toStringWithoutLinks();
			// The item before the scan is continued with the remaining symbols. The token is then
			// added as a leaf after them, so it ends up rightmost.
			parseTrees = buildParseTrees(input, firstRightSymbols, item
					.getPredecessor(null));
			// add token to parse trees
			for (final ParseTree parseTree : parseTrees)
				parseTree.addLeaf(token);
		}

		// non-terminal symbols
		else
		{
			assert (item.getCauses().size() > 0) : "no links present for item "
					+ item.toStringWithoutLinks();

			final int savedTokenStreamPosition = input.getCurrentPosition();

			for (final EarleyItem cause : item.getCauses())
			{
				// Each cause is a completed item for this non-terminal and spans the same tokens,
				// so every cause starts from the same position.
				input.goToPosition(savedTokenStreamPosition);

				final Set<ParseTree> innerParseTrees = buildParseTrees(input,
						(NonTerminalSymbol) lastRightSymbol, cause);
				// This is the position just before the non-terminal's tokens. The part to its left
				// is rebuilt from here for every inner tree.
				final int innerSavedTokenStreamPosition = input
						.getCurrentPosition();
				for (final ParseTree innerParseTree : innerParseTrees)
				{
					input.goToPosition(innerSavedTokenStreamPosition);
					parseTrees
							.addAll(concatTrees(buildParseTrees(input,
									firstRightSymbols, item
											.getPredecessor(cause)),
									innerParseTree));
				}
			}
		}

		assert (parseTrees.size() > 0) : "Error: Parse tree list is empty!";

		return parseTrees;
	}

	/**
	 * Concatenates each of the <code>leftTrees</code> with
	 * <code>rightTree</code> using the <code>treeBuilder</code>.
	 * 
	 * @param leftTrees
	 *            the left parts of the concatenated trees.
	 * @param rightTree
	 *            the right part of the concatenated trees.
	 * @return a new set of the concatenated trees.
	 */
	private Set<ParseTree> concatTrees(final Set<ParseTree> leftTrees,
			final ParseTree rightTree)
	{
		final Set<ParseTree> result = new HashSet<ParseTree>(leftTrees.size());
		for (final ParseTree leftTree : leftTrees)
			result.add(this.treeBuilder.concatTrees(leftTree, rightTree));
		return result;
	}

	/**
	 * Generates the parse trees for the given nullNonTerminalSymbol and
	 * its children.
	 * 
	 * @param nullNonTerminalSymbol
	 *            the symbol to create parse trees for.
	 * @return parse trees which do not produce a token at all.
	 * 
	 * @see NihilistNormalGrammar
	 */
	private Set<ParseTree> deriveNull(
			final NullNonTerminalSymbol nullNonTerminalSymbol)
	{
		// look for parse tree in cache; if not available, add it.
		final Set<ParseTree> cachedDerivation = this.nullDerivationCache
				.get(nullNonTerminalSymbol);
		// Empty rules yield one empty tree, and the optional root token is added per rule.
		if (cachedDerivation == null)
		{
			// there was no cached derivation for this symbol
			final Set<ParseTree> parseTrees = new HashSet<ParseTree>();

			// get all rules starting with this non-terminal symbol
			final NihilistNormalGrammar grammar = this.automaton.getGrammar();
			for (final EcnfRule rule : grammar
					.getRulesForNullNonTerminalSymbol(nullNonTerminalSymbol))
			{
				Set<ParseTree> parseTreesForOneRule;
				final Symbol[] rightSymbols = rule.getRightSymbols();

				if (rightSymbols.length != 0)
				{
					parseTreesForOneRule = Collections.singleton(this.treeBuilder.createNewTree());
					for (final Symbol rightSymbol : rightSymbols)
					{
						// recursively derive the right side non-terminal
						// symbols and concatenate each tree so far with each of
						// their trees; concatTrees changes its left tree, so
						// every pair goes into a new tree
						assert (rightSymbol instanceof NullNonTerminalSymbol) : "symbol is no null non-terminal symbol.";
						final Set<ParseTree> leftParseTrees = parseTreesForOneRule;
						parseTreesForOneRule = new HashSet<ParseTree>();
						for (final ParseTree leftParseTree : leftParseTrees)
							for (final ParseTree parseTree : deriveNull((NullNonTerminalSymbol) rightSymbol))
								parseTreesForOneRule.add(this.treeBuilder.concatTrees(this.treeBuilder
										.concatTrees(this.treeBuilder.createNewTree(), leftParseTree), parseTree));
					}
				} else
					parseTreesForOneRule = Collections
							.singleton(this.treeBuilder.createNewTree());

				// check if there's a token to use as the tree's root.
				final Token tokenForSymbol = this.treeBuilder
						.getTokenForNonTerminalSymbol(nullNonTerminalSymbol);
				// add token as root if available
				if (tokenForSymbol != null)
					parseTreesForOneRule = appendParentTokenToParseTrees(
							tokenForSymbol, parseTreesForOneRule);

				parseTrees.addAll(parseTreesForOneRule);
			}
			// add the parse trees for this symbol to the cache.
			this.nullDerivationCache.put(nullNonTerminalSymbol, parseTrees);
			return parseTrees;
		} else
			// return cached derivation
			return cachedDerivation;
	}

	/**
	 * Returns the size of the automaton used by this parser.
	 * 
	 * @return the number of states in the automaton used by this parser.
	 */
	public int getAutomatonSize()
	{
		return this.automaton.states.size();
	}

	/**
	 * Returns a String representation of the automaton used by this parser.
	 * 
	 * @return a String representation of the automaton used by this parser.
	 */
	public String getAutomatonStringRepresentation()
	{
		return this.automaton.toString();
	}

	/**
	 * Looks for an item for a complete derivation of the start symbol in the
	 * final set of the chart.
	 * 
	 * @return an item or <code>null</code> if no item found.
	 */
	private EarleyItem lookForTargetItem(final EarleyChart chart,
			boolean isEmptyStream)
	{
		// look for a complete parse for the start symbol
		final EarleyItem targetItem;
		// An empty stream leaves only S0, which is both start and final set. If the grammar
		// accepts empty input, the start state itself is the target; otherwise the target is the
		// state reached from the start state over the start symbol, with parent S0, which spans
		// the whole input.
		if (isEmptyStream && this.automaton.getGrammar().hasEmptyStartRule())
			targetItem = new EarleyItem(this.automaton.getStartState(),
					chart.getStartSet());
		else
			targetItem = new EarleyItem(this.automaton.getStartState()
					.transition(this.automaton.getGrammar().getStartSymbol()),
					chart.getStartSet());

		// The probe item has no links. Matching by equality returns the chart's instance, which
		// carries the links tree building needs.
		for (final EarleyItem item : chart.getFinalSet())
			if (item.equals(targetItem))
				return item;
		return null;
	}

	/**
	 * Parses a given stream using the automaton given to this parser.
	 * 
	 * @param input
	 * @return a <code>ParseResult</code> with the <code>Status</code> either
	 *         <code>ACCEPTED</code> (all trees generated) or
	 *         <code>REJECTED</code> (<code>parseTrees</code> is
	 *         <code>null</code>) or <code>ERROR</code> (catched exception).
	 */
	public ParseResult parse(final TokenStream input)
	{
		// checked before parsing, as parsing consumes the stream
		final boolean isEmptyStream = !input.hasNext();
		try
		{
			final EarleyChart chart = buildParseChart(input);
			assert (chart != null) : "chart is null.";
			assert (!chart.isEmpty()) : "chart is empty.";

			final EarleyItem targetItem = lookForTargetItem(chart,
					isEmptyStream);

			final Status status;
			if (targetItem != null)
				status = Status.ACCEPTED;
			else
				status = Status.REJECTED;

			// A rejected parse yields null tree sets.
			if (status == Status.REJECTED)
				return new ParseResult(status, null, null);

			final NonTerminalSymbol startSymbol;
			// An empty stream is derived from the null start symbol, since no token-consuming
			// start rule can match it.
			if (isEmptyStream)
				startSymbol = NihilistNormalGrammar.NULL_START_SYMBOL;
			else
				startSymbol = NihilistNormalGrammar.START_SYMBOL;

			// Chart building has moved the stream to its end, where the backward reading of tokens
			// begins.
			final Set<ParseTree> parseTrees = buildParseTrees(input,
					startSymbol, targetItem);

			// Sized so the default 0.75 load factor never triggers a rehash; for example, 6 trees
			// give a capacity of 9.
			final Set<ParseTree> trimmedParseTrees = new HashSet<ParseTree>(
					(int) (parseTrees.size() / 0.75f) + 1);
			final Set<ParseTree> untrimmedParseTrees = new HashSet<ParseTree>(
					(int) (parseTrees.size() / 0.75f) + 1);
			for (final ParseTree parseTree : parseTrees)
			{
				final List<? extends ParseTree> trimResult = parseTree
								.trim(0);
				assert (trimResult.size() == 1);
				// Trees that are equal after trimming are merged. The untrimmed set keeps only the
				// first tree for each distinct trimmed tree, so both sets have the same size.
				if (trimmedParseTrees.add(trimResult.get(0)))
					untrimmedParseTrees.add(parseTree);
			}
			return new ParseResult(status, trimmedParseTrees,
					untrimmedParseTrees);
		} catch (final ParseException exception)
		{
			// A parse exception is only reported on stderr, and the result is ERROR with null tree
			// sets.
			System.err.println(exception.getMessage());
			return new ParseResult(Status.ERROR, null, null);
		}
	}

}
