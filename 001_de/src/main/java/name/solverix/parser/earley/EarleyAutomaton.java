package name.solverix.parser.earley;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import name.solverix.Dictionary;
import name.solverix.HashDictionary;
import name.solverix.grammar.rules.EcnfRule;
import name.solverix.grammar.symbols.NonTerminalSymbol;
import name.solverix.grammar.symbols.PatternTerminalSymbol;
import name.solverix.grammar.symbols.Symbol;
import name.solverix.grammar.symbols.TerminalSymbol;

/**
 * Represents the Automaton needed for rapidly parsing with the Earley-Algorithm
 */
public final class EarleyAutomaton {

    /**
     * Represents a state in the automaton (i.e. in derivation of the grammar)
     */
    class State implements Cloneable {
        /**
         * Set at the end of destroy; the assertion there rejects a second teardown.
         */
        private boolean destroyed = false;
        /**
         * Dictionary containing the pointer rules where the active symbol of the rules are the keys.
         * The active symbol is the symbol right of the pointer ("•"). Pointer rules where the
         * pointer is at the right end (i.e. no symbol on the right of the pointer) have no
         * active symbol and are kept in completedPointerRules instead.
         */
        private final Dictionary<Symbol, PointerRule> activePointerRules;

        /**
         * Set containing the pointer rules which are completed, i.e. which have their pointer at
         * the rightmost position.
         */
        private final Set<PointerRule> completedPointerRules;

        /**
         * The index of this state, used as its id (-1 while the state is not registered).
         */
        private int index;

        /**
         * True if this is a kernel state, false if it is a non-kernel state holding the
         * closure of predicted rules
         */
        private final boolean isKernelState;

        /**
         * True if this state was cloned in the process of converting the ECNF (e.g. adding some rules
         * to the grammar or removing some rules from the grammar)
         */
        private boolean isCloned = false;

        /**
         * Map containing references to all states, which are referencing this state in their
         * transition map.  The key is the index of the referencing state, the value is the
         * referencing state.  This pointer is needed for the incremental conversion of the
         * grammar to the state machine, when rules are added or removed from the grammar.
         */
        private final Map<Integer, State> reverseReferences;

        /**
         * Map containing the transitions to other states in regard of a symbol.
         */
        private final Map<Symbol, State> transitionMap;

        /**
         * Map containing the symbols matched by PatternTerminalSymbol to the states to transition.
         */
        private final Map<PatternTerminalSymbol, State> patternTransitionMap;

        /**
         * Create a new state without pointer rules
         */
        private State(boolean isKernelState) {
            // Starts with no rules; callers add them afterwards.
            this(new ArrayList<>(), isKernelState);
        }

        /**
         * Create a new state with the pointer rules from the given list of pointer rules
         *
         * @param pointerRules list of pointer rules which are the content of the new state
         * @throws IllegalArgumentException thrown if pointerRules is null
         */
        private State(List<PointerRule> pointerRules, boolean isKernelState) {
            if (pointerRules == null) {
                throw new IllegalArgumentException("list of pointer rules is null.");
            }

            this.isKernelState = isKernelState;
            // -1 marks an unregistered state; addStateOrReturnAlreadyPresentOne replaces it with
            // the next counter value.
            this.index = -1;

            this.activePointerRules = new HashDictionary<>();
            this.completedPointerRules = new HashSet<>();
            this.transitionMap = new HashMap<>();
            this.patternTransitionMap = new HashMap<>();
            this.reverseReferences = new HashMap<>();
            addPointerRules(pointerRules);
        }

        /**
         * Adds the given pointerRule to the state, returns true
         * if the rule was not already present in the state
         */
        private boolean addPointerRule(PointerRule pointerRule) {
            // Completed rules have no active symbol, so they cannot be keyed in
            // activePointerRules.
            if (pointerRule.isCompleted()) {
                return completedPointerRules.add(pointerRule);
            } else {
                return activePointerRules.add(pointerRule.getActiveSymbol(), pointerRule);
            }
        }

        /**
         * Adds the given collection of pointer rules to the pointer rules of this state
         *
         * @param pointerRules Collection of pointer rules to add
         * @return true if at least one new pointer rule was added to the state
         */
        private boolean addPointerRules(Collection<? extends PointerRule> pointerRules) {
            // Add pointer rules from pointerRules to state
            boolean rulesAdded = false;
            for (PointerRule pointerRule : pointerRules) {
                if (addPointerRule(pointerRule)) {
                    rulesAdded = true;
                }
            }

            return rulesAdded;
        }

        /**
         * Advances the pointers of the given rules and adds the result rules to the
         * appropriate transition states
         * @param newRules the rules which were added to this state
         */
        private void addRulesToTransitionStates(Set<PointerRule> newRules) {
            // Create all transition states
            Set<PointerRule> newNonKernelStatePointerRules = new HashSet<>();
            Map<Symbol, State> changedTransitions = new HashMap<>();
            Dictionary<Symbol, PointerRule> newRulesForTransitionStates = new HashDictionary<>();
            for (PointerRule pointerRule : newRules) {
                // Create reference to this state for reverse pointer lookups
                if (isNonKernelState()) {
                    // Non-kernel states are indexed by the left symbol of every rule they receive,
                    // so that addRulesToStates and removeRulesFromStates can find them when the
                    // grammar changes for that symbol. this.index is the key, so the state must be
                    // registered before this runs.
                    nonKernelStatesWithSymbol.add(pointerRule.getRule().getLeftSymbol(), this.index);
                }

                // Don't add completed pointer rules to transition states
                if (pointerRule.isCompleted()) {
                    continue;
                }

                final Symbol activeSymbol = pointerRule.getActiveSymbol();
                // A rule may share its active symbol with an earlier rule in this call; looking in
                // changedTransitions first makes both edit the same working copy instead of
                // detaching the successor twice.
                State transitionState = changedTransitions.get(activeSymbol);
                if (transitionState == null) {
                    transitionState = activeSymbol instanceof PatternTerminalSymbol ? patternTransitionMap.get(activeSymbol) : transitionMap.get(activeSymbol);
                    if (transitionState == null) {
                        // Move pointer of added rule to next state
                        transitionState = createKernelState();
                        // Only kernel states predict; a non-kernel state already holds the closure
                        // of its own active non-terminals through buildClosure and gets no
                        // non-kernel successor of its own.
                        if (isKernelState() && activeSymbol.isNonTerminalSymbol()) {
                            // Add pointer rules of closure of active symbol to non-kernel state
                            Set<EcnfRule> rulesForActiveSymbol = grammar.getRulesForSymbol((NonTerminalSymbol) activeSymbol);
                            if (rulesForActiveSymbol != null) {
                                // Add all rules of the closure
                                for (EcnfRule rule : rulesForActiveSymbol) {
                                    newNonKernelStatePointerRules.addAll(grammar.buildRuleClosure(new PointerRule(rule)));
                                }
                            }
                            else {
                                // No rules for the active symbol, so add a placeholder rule
                                // waiting for the grammar to provide one
                                newNonKernelStatePointerRules.add(grammar.createPlaceholderRule((NonTerminalSymbol) activeSymbol));
                            }
                        }
                    }
                    else {
                        // Copy-on-write step. Keys of states hash on their rule sets, so a state
                        // that is about to gain rules must leave the map first or later lookups
                        // miss it. If this state was its only referrer it is edited in place;
                        // otherwise a clone is edited, so the other referrers keep the unchanged
                        // successor.
                        transitionState.reverseReferences.remove(this.getIndex());
                        if (transitionState.reverseReferences.isEmpty()) {
                            // There is no other reference to this state, so
                            // remove it from the preliminary set.
                            // This state can not be new, so we don't have to destroy it.
                            states.remove(transitionState);
                        }
                        else {
                            // The clone starts with index -1 and is marked cloned, so registration
                            // gives it a fresh id and its outgoing transitions must later be
                            // pointed back at it through updateReverseReferences.
                            transitionState = transitionState.clone();
                        }
                    }
                }

                changedTransitions.put(activeSymbol, transitionState);
                Set<PointerRule> newPointerRules = grammar.buildRuleClosure(pointerRule.cloneAndAdvancePointer());
                // Rules are recorded for further propagation only when the successor actually
                // gained something; this is what ends the recursion once no state changes any
                // more.
                if (transitionState.addPointerRules(newPointerRules)) {
                    newRulesForTransitionStates.addSet(activeSymbol, newPointerRules);
                }
            }

            for (Map.Entry<Symbol, State> currentEntry : changedTransitions.entrySet()) {
                State newBuildState = currentEntry.getValue();
                // If an equal state is already registered it is reused and the freshly built one
                // is discarded below; only a new state goes on to propagate its rules.
                State actualState = addStateOrReturnAlreadyPresentOne(newBuildState);
                actualState.reverseReferences.put(this.index, this);
                currentEntry.setValue(actualState);
                if (actualState == newBuildState) {
                    Symbol transitionSymbol = currentEntry.getKey();
                    Set<PointerRule> newRulesForState = newRulesForTransitionStates.get(transitionSymbol);

                    // A clone has a new id, so its successors must learn the new referrer.
                    if (actualState.isCloned()) {
                        /* Update the reverse references pointing to this state as the state is a clone
                         * of a removed state
                         */
                        actualState.updateReverseReferences();
                    }

                    // Only continue if new rules were added to the new build transition state
                    if (newRulesForState != null && !newRulesForState.isEmpty()) {
                        actualState.addRulesToTransitionStates(newRulesForState);
                    }
                } else {
                    // Discarded in favour of the registered equal state.
                    newBuildState.destroy();
                }
            }

            // Check if new pointer rules must be added to the transition state to the Non-Kernel-State
            if (!newNonKernelStatePointerRules.isEmpty()) {
                // Check if this state has a reference to a non-kernel state
                State nonKernelState = transitionToNonKernelState();
                if (nonKernelState == null) {
                    // Create new non-kernel-state
                    nonKernelState = createNonKernelState();
                }
                else {
                    // Same copy-on-write step as for kernel successors: edit in place when this
                    // state is the only referrer, otherwise edit a clone.
                    nonKernelState.reverseReferences.remove(index);
                    if (nonKernelState.reverseReferences.isEmpty()) {
                        // There is no other reference to this state, so
                        // remove it from the preliminary set.
                        // This state can not be new, so we don't have to destroy it.
                        states.remove(nonKernelState);
                    }
                    else {
                        nonKernelState = nonKernelState.clone();
                    }
                }
                // Add pointer rules to that non-kernel-state and create the closure
                nonKernelState.addPointerRules(newNonKernelStatePointerRules);
                // Returns the new rules plus everything predicted from them; this set drives the
                // propagation below.
                final Set<PointerRule> closure = nonKernelState.buildClosure(newNonKernelStatePointerRules);

                // Add state to the set of states
                final State actualNonKernelState = addStateOrReturnAlreadyPresentOne(nonKernelState);
                actualNonKernelState.reverseReferences.put(index, this);

                // Add transition
                transitionMap.put(EMPTY_SYMBOL, actualNonKernelState);
                if (actualNonKernelState == nonKernelState) {
                    // A cloned non-kernel state has a new id, so every left symbol it holds,
                    // including rules copied from the original, is registered under that id; the
                    // propagation below only registers the closure.
                    if (actualNonKernelState.isCloned()) {
                        /* Create reverse reference pointing to that non kernel state,
                         * as it is a new created clone of a removed state, as transitioning to Non-Kernel States has
                         * a different semantics than all other states.
                         *
                         * The next rules additions must be added to that non kernel state
                         */
                        for (PointerRule pointerRule : actualNonKernelState.getAllPointerRules()) {
                            nonKernelStatesWithSymbol.add(pointerRule.getLeftSymbol(), actualNonKernelState.getIndex());
                        }
                        actualNonKernelState.updateReverseReferences();
                    }
                    // Add pointer rules to transition states
                    actualNonKernelState.addRulesToTransitionStates(closure);
                } else {
                    // Already present Non-Kernel-State found, so discard the new build one
                    nonKernelState.destroy();
                }
            }

            // Transition maps are written last, after every entry of changedTransitions was
            // replaced by the registered state, so no map points at a discarded working copy.
            // Pattern terminals are kept in their own map.
            for (Map.Entry<Symbol, State> entry : changedTransitions.entrySet()) {
                final Symbol symbol = entry.getKey();
                final State state = entry.getValue();
                if (symbol instanceof PatternTerminalSymbol) {
                    patternTransitionMap.put((PatternTerminalSymbol) symbol, state);
                } else {
                    transitionMap.put(symbol, state);
                }
            }
        }

        /**
         * Worklist closure. Left symbols of rules already active here are seeded as expanded, and
         * each dequeued rule adds its own, so a non-terminal's rules are pulled in at most once
         * per call; this keeps a left-recursive rule such as A -> A b from looping. Returns the
         * given rules plus every rule predicted from them.
         */
        private Set<PointerRule> buildClosure(Set<PointerRule> newNonKernelStatePointerRules) {
            // The pointerRuleQueue keeps the rules whose active symbols still have to be
            // expanded, so that we can iterate over them until the closure is complete
            Set<Symbol> leftSymbolsOfAddedRules = new HashSet<>();
            List<PointerRule> pointerRuleQueue = new ArrayList<>(newNonKernelStatePointerRules);
            Set<PointerRule> closure = new HashSet<>(newNonKernelStatePointerRules);
            for (PointerRule presentPointerRule : this.activePointerRules.allValues()) {
                final NonTerminalSymbol leftSymbol = presentPointerRule.getRule().getLeftSymbol();
                leftSymbolsOfAddedRules.add(leftSymbol);
            }

            while (!pointerRuleQueue.isEmpty()) {
                PointerRule pointerRule = pointerRuleQueue.remove(0);
                final NonTerminalSymbol leftSymbol = pointerRule.getRule().getLeftSymbol();
                leftSymbolsOfAddedRules.add(leftSymbol);
                final Symbol activeSymbol = pointerRule.getActiveSymbol();
                // Null non-terminals must never be the active symbol of a queued rule.
                assert !(activeSymbol instanceof NullNonTerminalSymbol) : "active null-Non-Terminal!";

                if (activeSymbol.isNonTerminalSymbol() && !leftSymbolsOfAddedRules.contains(activeSymbol)) {
                    // Check if the automaton must be amended with the rules
                    // assigned with that symbol
                    Set<EcnfRule> rulesForActiveSymbol = grammar.getRulesForSymbol((NonTerminalSymbol) activeSymbol);
                    if (rulesForActiveSymbol != null) {
                        for (EcnfRule ecnfRule : rulesForActiveSymbol) {
                            Set<PointerRule> newPointerRules = grammar.buildRuleClosure(new PointerRule(ecnfRule));
                            addPointerRules(newPointerRules);
                            closure.addAll(newPointerRules);
                            for (PointerRule newPointerRule : newPointerRules) {
                                if (!newPointerRule.isCompleted()) {
                                    pointerRuleQueue.add(newPointerRule);
                                }
                            }
                        }
                    } else {
                        // Lastly, set and add an empty rule as this rule to wait for the grammar to provide
                        // an alternate form
                        PointerRule placeholderRule = grammar.createPlaceholderRule((NonTerminalSymbol) activeSymbol);
                        addPointerRule(placeholderRule);
                        closure.add(placeholderRule);
                    }
                }
            }

            return closure;
        }

        /**
         * Clones the content of this state excluding its reverse pointers
         */
        @Override
        protected State clone() {
            // The clone holds the same rules and transitions but no reverse references; its index
            // stays -1 until it is registered.
            State clonedState = new State(this.isKernelState);

            clonedState.setCloned(true);
            clonedState.activePointerRules.addAll(this.activePointerRules);
            clonedState.completedPointerRules.addAll(this.completedPointerRules);
            clonedState.transitionMap.putAll(this.transitionMap);
            clonedState.patternTransitionMap.putAll(this.patternTransitionMap);
            return clonedState;
        }

        /**
         * Cascading teardown: this state leaves the id register and, if non-kernel, the per-symbol
         * index; each successor then loses the back reference and is destroyed too once nothing
         * else refers to it. This state's own entry in states is not touched here.
         */
        void destroy() {
            assert !destroyed;
            // Try removing this state from the id register
            if (index != -1) {
                stateForId.remove(index);
                if (isNonKernelState()) {
                    for (PointerRule pointerRule : this.getAllPointerRules()) {
                        NonTerminalSymbol leftSymbol = pointerRule.getLeftSymbol();
                        nonKernelStatesWithSymbol.remove(leftSymbol, index);
                    }
                }
            }

            for (State transitionState : transitionMap.values()) {
                // Remove reverse reference
                transitionState.reverseReferences.remove(this.getIndex());

                if (transitionState.reverseReferences.isEmpty()) {
                    // No other states are referencing to this transition state,
                    // so remove it an destroy it
                    states.remove(transitionState);
                    transitionState.destroy();
                }
            }

            destroyed = true;
        }

        /**
         * Two states are equal when they are of the same kind and hold the same completed and
         * active pointer rules; ids and transitions are ignored. Changing the rules of a state
         * stored in states therefore changes its key, which is why every edit is bracketed by a
         * remove and a put.
         */
        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            }
            else if (!(object instanceof State)) {
                return false;
            }

            final State state = (State) object;
            if (state.isKernelState() != isKernelState) {
                return false;
            }
            if (!state.getCompletedPointerRules().equals(this.completedPointerRules)) {
                return false;
            }
            if (!state.getActivePointerRules().equals(this.activePointerRules)) {
                return false;
            }

            return true;
        }

        Dictionary<Symbol, PointerRule> getActivePointerRules() {
            return activePointerRules;
        }

        Set<PointerRule> getAllPointerRules() {
            Set<PointerRule> allRules = new HashSet<>(this.completedPointerRules);
            allRules.addAll(this.activePointerRules.allValues());
            return allRules;
        }

        Set<PointerRule> getCompletedPointerRules() {
            return completedPointerRules;
        }

        int getIndex() {
            return index;
        }

        Set<Map.Entry<PatternTerminalSymbol, State>> getPatternTransitions() {
            return patternTransitionMap.entrySet();
        }

        Map<Symbol, State> getTransitionMap() {
            return transitionMap;
        }

        @Override
        public int hashCode() {
            // Hash follows equality: kernel flag and the two rule collections only. Example:
            // completed hash 5, active hash 7, kernel state gives (31*5+7)*31+1 = 162*31+1 = 5023.
            int hash = 31 * this.completedPointerRules.hashCode() + this.activePointerRules.hashCode();
            return 31 * hash + (isKernelState ? 1 : 0);
        }

        boolean isCloned() {
            return isCloned;
        }

        boolean isEmpty() {
            return activePointerRules.isEmpty() && completedPointerRules.isEmpty();
        }

        boolean isKernelState() {
            return isKernelState;
        }

        boolean isNonKernelState() {
            return !isKernelState;
        }

        /**
         * Mirror of buildClosure for removal. A predicted non-terminal is retracted only when no
         * active rule left in this state still has it as active symbol. Predicted rules count as
         * removed only if all of them were present, and only those are returned for propagation.
         */
        private Set<PointerRule> removeClosure(Set<PointerRule> rulesToRemoveFromState) {
            List<PointerRule> pointerRuleQueue = new ArrayList<>(rulesToRemoveFromState);
            Set<PointerRule> closure = new HashSet<>(rulesToRemoveFromState);
            while (!pointerRuleQueue.isEmpty()) {
                PointerRule pointerRule = pointerRuleQueue.remove(0);
                final Symbol activeSymbol = pointerRule.getActiveSymbol();
                assert !(activeSymbol instanceof NullNonTerminalSymbol) : "active null-Non-Terminal!";

                if (activeSymbol.isNonTerminalSymbol() && !activePointerRules.containsKey(activeSymbol)) {

                    // Check if the automaton must be amended with the rules
                    // assigned with that symbol
                    final NonTerminalSymbol activeNonTerminalSymbol = (NonTerminalSymbol) activeSymbol;
                    Set<EcnfRule> rulesForActiveSymbol = grammar.getRulesForSymbol(activeNonTerminalSymbol);
                    if (rulesForActiveSymbol != null) {
                        for (EcnfRule ecnfRule : rulesForActiveSymbol) {
                            Set<PointerRule> newPointerRules = grammar.buildRuleClosure(new PointerRule(ecnfRule));
                            if (removePointerRules(newPointerRules)) {
                                closure.addAll(newPointerRules);
                            }
                            for (PointerRule newPointerRule : newPointerRules) {
                                if (!newPointerRule.isCompleted()) {
                                    pointerRuleQueue.add(newPointerRule);
                                }
                            }
                        }
                    }

                    // Lastly, set and remove an empty rule as this rule to wait for the grammar to provide
                    // an alternate form
                    PointerRule placeholderRule = grammar.createPlaceholderRule(activeNonTerminalSymbol);
                    // The placeholder is tried too, since the symbol may have been represented by
                    // one; afterwards this state is no longer listed for the symbol.
                    if (removePointerRule(placeholderRule)) {
                        closure.add(placeholderRule);
                    }
                    nonKernelStatesWithSymbol.remove(activeNonTerminalSymbol, index);
                }
            }

            return closure;
        }

        /**
         * Removes the given pointerRule from the state, returns true
         * if the rule was present in the state
         */
        private boolean removePointerRule(PointerRule pointerRule) {
            if (pointerRule.isCompleted()) {
                return completedPointerRules.remove(pointerRule);
            }
            else {
                return activePointerRules.remove(pointerRule.getActiveSymbol(), pointerRule);
            }
        }

        /**
         * Removes the given collection of pointer rules from the pointer rules of this state
         *
         * @param rulesToRemoveFromState Collection of pointer rules to remove
         * @return true if all pointer rules were present and could be removed
         */
        private boolean removePointerRules(Set<PointerRule> rulesToRemoveFromState) {
            // Remove pointer rules from pointerRules from state
            boolean rulesRemoved = true;
            for (PointerRule pointerRule : rulesToRemoveFromState) {
                if (!removePointerRule(pointerRule)) {
                    rulesRemoved = false;
                }
            }

            return rulesRemoved;
        }

        /**
         * Advances the pointers of the given rules and removes the result rules from the
         * appropriate transition states
         * @param rulesRemovedFromState the rules which were removed from this state
         */
        private void removeRulesFromTransitionStates(Set<PointerRule> rulesRemovedFromState) {
            // Collect all changed transition states
            Set<PointerRule> rulesToRemoveFromNonKernelState = new HashSet<>();
            Map<Symbol, State> changedTransitions = new HashMap<>();
            Dictionary<Symbol, PointerRule> rulesRemovedFromTransitionStates = new HashDictionary<>();
            for (PointerRule pointerRule : rulesRemovedFromState) {
                // Don't remove completed pointer rules from transition states
                if (pointerRule.isCompleted()) {
                    continue;
                }

                final Symbol activeSymbol = pointerRule.getActiveSymbol();
                State transitionState = changedTransitions.get(activeSymbol);
                if (transitionState == null) {
                    transitionState = activeSymbol instanceof PatternTerminalSymbol ? patternTransitionMap.get(activeSymbol) : transitionMap.get(activeSymbol);
                }
                // Each non-completed rule of a registered state has a successor under its active
                // symbol; the assertion relies on that.
                assert transitionState != null : "Missing transition for symbol " + activeSymbol.toString();

                transitionState.reverseReferences.remove(this.getIndex());
                if (transitionState.reverseReferences.isEmpty()) {
                    // There is no other reference to this state, so
                    // remove it from the preliminary set.
                    // This state can not be new, so we don't have to destroy it.
                    states.remove(transitionState);
                }
                else {
                    transitionState = transitionState.clone();
                }

                // Remove pointer of removed rule from transition state
                Set<PointerRule> pointerRulesToRemove = grammar.buildRuleClosure(pointerRule.cloneAndAdvancePointer());
                if (transitionState.removePointerRules(pointerRulesToRemove)) {
                    rulesRemovedFromTransitionStates.addSet(activeSymbol, pointerRulesToRemove);
                }
                // Build up state to update the Earley Automaton
                changedTransitions.put(activeSymbol, transitionState);

                // The non-kernel successor loses the predictions for a symbol only when no active
                // rule left in this kernel state still expects it. The placeholder for the symbol
                // is always added to the removal set.
                if (isKernelState() && activeSymbol.isNonTerminalSymbol() && !activePointerRules.containsKey(activeSymbol)) {
                    // Check if the rules assigned with that symbol must be
                    // removed from the non-kernel state
                    final NonTerminalSymbol activeNonTerminalSymbol = (NonTerminalSymbol) activeSymbol;
                    Set<EcnfRule> rulesForActiveSymbol = grammar.getRulesForSymbol(activeNonTerminalSymbol);
                    if (rulesForActiveSymbol != null) {
                        // Collect all rules of the closure
                        for (EcnfRule rule : rulesForActiveSymbol) {
                            rulesToRemoveFromNonKernelState.addAll(grammar.buildRuleClosure(new PointerRule(rule)));
                        }
                    }
                    rulesToRemoveFromNonKernelState.add(grammar.createPlaceholderRule(activeNonTerminalSymbol));
                }
            }

            for (Map.Entry<Symbol, State> currentEntry : changedTransitions.entrySet()) {
                State newBuildState = currentEntry.getValue();
                // A working copy emptied by the removal is not registered; the last loop drops it
                // from the transition maps and destroys it.
                if (newBuildState.isEmpty()) {
                    continue;
                }

                State actualState = addStateOrReturnAlreadyPresentOne(newBuildState);
                actualState.reverseReferences.put(this.index, this);
                currentEntry.setValue(actualState);
                if (actualState == newBuildState) {
                    Symbol transitionSymbol = currentEntry.getKey();
                    Set<PointerRule> rulesRemovedFromThisState = rulesRemovedFromTransitionStates.get(transitionSymbol);

                    if (actualState.isCloned()) {
                        /* Update the reverse references pointing to this state as the state is
                         * a clone of a removed state
                         */
                        actualState.updateReverseReferences();
                    }

                    // Only continue if rules were removed from the new build transition state
                    if (rulesRemovedFromThisState != null && !rulesRemovedFromThisState.isEmpty()) {
                        actualState.removeRulesFromTransitionStates(rulesRemovedFromThisState);
                    }
                }
                else {
                    newBuildState.destroy();
                }
            }

            // Check if pointer rules must be removed from the transition from this state to the Non-Kernel-State
            if (!rulesToRemoveFromNonKernelState.isEmpty()) {
                // First, get the state this state has transition to
                State nonKernelState = transitionToNonKernelState();
                assert nonKernelState != null : "Missing Non-Kernel state for state #" + this.index;

                nonKernelState.reverseReferences.remove(this.index);
                if (nonKernelState.reverseReferences.isEmpty()) {
                    // There is no other reference to this state, so
                    // remove it from the preliminary set.
                    // This state can not be new, so we don't have to destroy it.
                    states.remove(nonKernelState);
                }
                else {
                    nonKernelState = nonKernelState.clone();
                }
                // Remove pointer rules
                nonKernelState.removePointerRules(rulesToRemoveFromNonKernelState);
                final Set<PointerRule> closure = nonKernelState.removeClosure(rulesToRemoveFromNonKernelState);

                // With no rules left, this state loses its non-kernel transition entirely.
                if (nonKernelState.isEmpty()) {
                    transitionMap.remove(EMPTY_SYMBOL);
                    nonKernelState.destroy();
                } else {
                    // Add state to the set of states
                    State actualNonKernelState = addStateOrReturnAlreadyPresentOne(nonKernelState);
                    actualNonKernelState.reverseReferences.put(this.index, this);

                    // Update transition
                    transitionMap.put(EMPTY_SYMBOL, actualNonKernelState);
                    if (actualNonKernelState == nonKernelState) {
                        if (actualNonKernelState.isCloned()) {
                            /* Create reverse reference pointing to that non kernel state,
                             * as it is a new created clone of a removed state, as transitioning to Non-Kernel States has
                             * a different semantics than all other states.
                             *
                             * The next rules additions must be added to that non kernel state
                             */
                            for (PointerRule pointerRule : actualNonKernelState.getAllPointerRules()) {
                                nonKernelStatesWithSymbol.add(pointerRule.getLeftSymbol(), actualNonKernelState.getIndex());
                            }
                            actualNonKernelState.updateReverseReferences();
                        }
                        // Remove pointer rules from transition states
                        actualNonKernelState.removeRulesFromTransitionStates(closure);
                    }
                    else {
                        // Already present Non-Kernel-State found, so discard the new build one
                        nonKernelState.destroy();
                    }
                }
            }

            for (Map.Entry<Symbol, State> entry : changedTransitions.entrySet()) {
                final Symbol symbol = entry.getKey();
                final State state = entry.getValue();
                if (state.isEmpty()) {
                    if (symbol instanceof PatternTerminalSymbol) {
                        patternTransitionMap.remove(symbol);
                    } else {
                        transitionMap.remove(symbol);
                    }
                    state.destroy();
                }
                else {
                    if (symbol instanceof PatternTerminalSymbol) {
                        patternTransitionMap.put((PatternTerminalSymbol) symbol, state);
                    } else {
                        transitionMap.put(symbol, state);
                    }
                }
            }
        }

        void setCloned(boolean isCloned) {
            this.isCloned = isCloned;
        }

        private void setIndex(int index) {
            this.index = index;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("State #" + index);
            if (isKernelState) {
                stringBuilder.append(" (kernel state)");
            } else {
                stringBuilder.append(" (non-kernel state)");
            }
            for (PointerRule pointerRule : activePointerRules.allValues()) {
                stringBuilder.append("\n" + pointerRule.toString());
            }

            for (PointerRule pointerRule : completedPointerRules) {
                stringBuilder.append("\n" + pointerRule.toString());
            }

            stringBuilder.append("\nTransitions:");
            for (Map.Entry<Symbol, State> entry : transitionMap.entrySet()) {
                stringBuilder.append("\n");
                stringBuilder.append(entry.getKey().toString() + " -> " + "State #" + entry.getValue().getIndex());
            }


            stringBuilder.append("\nPattern Transitions:");
            for (Map.Entry<PatternTerminalSymbol, State> entry : patternTransitionMap.entrySet()) {
                stringBuilder.append("\n");
                stringBuilder.append(entry.getKey().toString() + " -> " + "State #" + entry.getValue().getIndex());
            }

            return stringBuilder.toString();
        }

        State transition(Symbol symbol) {
            return transitionMap.get(symbol);
        }

        State transitionToNonKernelState() {
            return transitionMap.get(EMPTY_SYMBOL);
        }

        /**
         * Updates the reverse references of transitions
         */
        private void updateReverseReferences() {
            assert index != -1;
            for (State transitionsState : transitionMap.values()) {
                transitionsState.reverseReferences.put(index, this);
            }
            for (State transitionsState : patternTransitionMap.values()) {
                transitionsState.reverseReferences.put(index, this);
            }
        }
    }

    /**
     * Terminal used only as the key of the transition from a state to its non-kernel successor;
     * one shared instance is held in EMPTY_SYMBOL and printed as <nk>.
     */
    private static final class EmptySymbol extends TerminalSymbol {
        private EmptySymbol() {
            super(0);
        }

        @Override
        public String toString() {
            return "<nk>";
        }
    }

    private final static Symbol EMPTY_SYMBOL = new EmptySymbol();

    /**
     * The start symbol is set on the grammar before the automaton is built; the constructor
     * registers the automaton with the grammar, and rebuildAllStates creates the start state and
     * everything reachable from it. A null grammar throws IllegalArgumentException.
     */
    public static EarleyAutomaton buildAutomatonForGrammar(NihilistNormalGrammar nihilistNormalGrammar, Symbol startSymbol) {
        if (nihilistNormalGrammar == null) {
            throw new IllegalArgumentException("grammar is null.");
        }

        nihilistNormalGrammar.setStartSymbol(startSymbol);

        // Create automaton
        EarleyAutomaton automaton = new EarleyAutomaton(nihilistNormalGrammar);
        // Finally set the start state
        automaton.rebuildAllStates();

        return automaton;
    }

    protected NihilistNormalGrammar grammar;
    /**
     * Maps a left-hand non-terminal to the ids of non-kernel states holding rules for it; used to
     * find the states to update when the grammar gains or loses rules for that symbol.
     */
    protected Dictionary<NonTerminalSymbol, Integer> nonKernelStatesWithSymbol;
    /**
     * Holds a reference to the start state of the Earley-Automaton
     */
    protected State startState;
    /**
     * The states in the automaton as a map.
     * A map is used, so that we easily can compare different occurrences
     * in an efficient manner.
     * The key is the state, the value is the corresponding state in the map
     */
    protected Map<State, State> states;
    /**
     * Register containing a map to the state by it's id
     */
    protected Map<Integer, State> stateForId;
    /**
     * Next id to hand out. It only grows, so ids of destroyed states are never reused.
     */
    protected int stateCounter;

    private EarleyAutomaton(NihilistNormalGrammar grammar) {
        this.grammar = grammar;
        this.states = new HashMap<>(100);
        this.stateForId = new HashMap<>(100);
        this.nonKernelStatesWithSymbol = new HashDictionary<>();
        this.stateCounter = 0;

        grammar.setAutomaton(this);
    }

    /**
     * Updates the EarleyAutomaton by adding the given rules to the automaton
     * @param addedRulesDictionary a dictionary containing the rules which were added to the grammar
     */
    void addRulesToStates(Dictionary<NonTerminalSymbol, EcnfRule> addedRulesDictionary) {
        // Three passes. First the new rules are grouped per affected non-kernel state. Second each
        // state is taken out of states, extended with the rules and their closure, and put back so
        // its new hash is used. Third, only after every state is rehashed, the changes reach the
        // successors, since propagation looks states up by content.
        Dictionary<State, PointerRule> updatedStates = new HashDictionary<>();
        for (Map.Entry<NonTerminalSymbol, Set<EcnfRule>> entry : addedRulesDictionary.entrySet()) {
            NonTerminalSymbol symbol = entry.getKey();

            Set<Integer> stateIdsWithThisSymbol = nonKernelStatesWithSymbol.get(symbol);
            if (stateIdsWithThisSymbol == null) {
                continue;
            }

            for (Integer stateId : stateIdsWithThisSymbol) {
                State state = stateForId.get(stateId);
                for (EcnfRule rule : entry.getValue()) {
                    updatedStates.addSet(state, grammar.buildRuleClosure(new PointerRule(rule)));
                }
            }
        }

        for (Map.Entry<State, Set<PointerRule>> entry : updatedStates.entrySet()) {
            final State state = entry.getKey();
            final Set<PointerRule> newRulesForState = entry.getValue();
            boolean statePresent = states.remove(state) != null;
            // The state must still be found under its current rules; otherwise the put below would
            // leave a stale entry.
            assert statePresent : "State not registered.";

            state.addPointerRules(newRulesForState);
            final Set<PointerRule> closure = state.buildClosure(newRulesForState);
            // The entry now holds the closure, i.e. the given rules plus all rules predicted from
            // them; this is what the third pass propagates.
            entry.setValue(closure);
            states.put(state, state);
        }

        for (Map.Entry<State, Set<PointerRule>> entry : updatedStates.entrySet()) {
            final State state = entry.getKey();
            final Set<PointerRule> newRulesForState = entry.getValue();
            state.addRulesToTransitionStates(newRulesForState);
        }
    }

    /**
     * Returns the registered state equal to the given one, or registers the given one. An id is
     * assigned only on first registration: with stateCounter at 3 a new state gets id 3 and the
     * counter becomes 4.
     */
    private State addStateOrReturnAlreadyPresentOne(State state) {
        State presentState = states.get(state);
        if (presentState != null) {
            // Return already present state
            return presentState;
        }

        // Found a new State, so add it
        states.put(state, state);

        if (state.getIndex() == -1) {
            // Assign new index to state
            state.setIndex(stateCounter++);
        }

        stateForId.put(state.getIndex(), state);

        return state;
    }

    private State createKernelState() {
        return new State(true);
    }

    private State createNonKernelState() {
        return new State(false);
    }

    @Override
    public boolean equals(Object object) {
        // Start states are compared by content; beyond them only the shape of the plain transition
        // maps is walked: equal sizes and a target for every symbol. Rules of later states and
        // pattern transitions are not compared.
        if (object == this) {
            return true;
        }
        else if (!(object instanceof EarleyAutomaton)) {
            return false;
        }

        final EarleyAutomaton otherAutomaton = (EarleyAutomaton) object;
        Set<State> visitedStates = new HashSet<>(states.size() * 2);
        if (startState.equals(otherAutomaton.startState)) {
            return recursiveEquals(startState, otherAutomaton.startState, visitedStates);
        }
        return false;
    }

    NihilistNormalGrammar getGrammar() {
        return grammar;
    }

    State getStartState() {
        return startState;
    }

    /**
     * states is cleared before the start state is rebuilt; stateForId, nonKernelStatesWithSymbol
     * and stateCounter are left as they are.
     */
    void rebuildAllStates() {
        states.clear();
        updateStartState();
    }

    private boolean recursiveEquals(State state, State otherState, Set<State> visitedStates) {
        if (state == null || otherState == null) {
            return false;
        }
        else if (visitedStates.contains(state)) {
            // We are already matching that state, so we return true
            // to circumvent endless looping
            return true;
        }
        visitedStates.add(state);

        if (state.getTransitionMap().size() != otherState.getTransitionMap().size()) {
            return false;
        }

        for (Map.Entry<Symbol, State> entry : state.getTransitionMap().entrySet()) {
            if (!recursiveEquals(entry.getValue(),
                    otherState.getTransitionMap().get(entry.getKey()),
                    visitedStates)) {
                return false;
            }
        }

        return true;
    }

    /**
    * Updates the EarleyAutomaton by removing the given rules from the automaton
    * @param removedRulesDictionary a dictionary containing the rules which were removed from the grammar
    */
    void removeRulesFromStates(Dictionary<NonTerminalSymbol, EcnfRule> removedRulesDictionary) {
        Dictionary<State, PointerRule> updatedStates = new HashDictionary<>();
        for (Map.Entry<NonTerminalSymbol, Set<EcnfRule>> entry : removedRulesDictionary.entrySet()) {
            NonTerminalSymbol symbol = entry.getKey();

            Set<Integer> stateIdsWithThisSymbol = nonKernelStatesWithSymbol.get(symbol);
            if (stateIdsWithThisSymbol == null) {
                continue;
            }

            for (Integer stateId : stateIdsWithThisSymbol) {
                State state = stateForId.get(stateId);
                for (EcnfRule rule : entry.getValue()) {
                    updatedStates.addSet(state, grammar.buildRuleClosure(new PointerRule(rule)));
                }
            }
        }

        for (Map.Entry<State, Set<PointerRule>> entry : updatedStates.entrySet()) {
            final State state = entry.getKey();
            final Set<PointerRule> rulesToRemoveFromState = entry.getValue();
            boolean statePresent = states.remove(state) != null;
            assert statePresent : "State not registered.";
            state.removePointerRules(rulesToRemoveFromState);
            final Set<PointerRule> closure = state.removeClosure(rulesToRemoveFromState);
            entry.setValue(closure);
            for (PointerRule removedPointerRule : rulesToRemoveFromState) {
                NonTerminalSymbol leftSymbol = removedPointerRule.getLeftSymbol();
                // If the grammar has no rules left for the symbol but this state or a state
                // referring to it still expects the symbol, a placeholder keeps the state listed
                // for it so later additions reach it; otherwise the state leaves the index for
                // that symbol.
                if (!grammar.containsRulesForSymbol(leftSymbol)) {
                    // Check this state
                    boolean addPlaceholderRule = false;
                    if (state.activePointerRules.containsKey(leftSymbol)) {
                        addPlaceholderRule = true;
                    } else {
                        // Check the states referencing this state
                        for (State referencingState : state.reverseReferences.values()) {
                            if (referencingState.getActivePointerRules().containsKey(leftSymbol)) {
                                addPlaceholderRule = true;
                                break;
                            }
                        }
                    }

                    if (addPlaceholderRule) {
                        // Add a placeholder rule to this state, so that once this state
                        // is rebuilt, it contains at least one empty rule
                        PointerRule placeholderRule = grammar.createPlaceholderRule(leftSymbol);
                        state.addPointerRule(placeholderRule);
                    }
                    else {
                        nonKernelStatesWithSymbol.remove(leftSymbol, state.getIndex());
                    }
                }
            }
            // Put back only after all edits, so the state is stored under its final hash.
            states.put(state, state);
        }

        // Propagation runs after every affected state is rehashed, as in addRulesToStates.
        for (Map.Entry<State, Set<PointerRule>> entry : updatedStates.entrySet()) {
            final State state = entry.getKey();
            final Set<PointerRule> rulesRemovedFromState = entry.getValue();
            state.removeRulesFromTransitionStates(rulesRemovedFromState);
        }
    }

    /**
     * Returns the string representation of the EarleyAutomaton
     * @return the string representation of the EarleyAutomaton
     */
    @Override
    public String toString() {
        // Initial capacity grows with the square of the state count; 20 states reserve 100
        // characters.
        StringBuilder stringBuilder = new StringBuilder(states.size() * states.size() / 4);
        stringBuilder.append("Converted grammar:\n\n" + grammar.toString());

        stringBuilder.append("\n*****************\n\n");
        // Sorted by id so the output order is stable.
        Map<Integer, State> sortedStates = new TreeMap<>();
        for (State state : states.values()) {
            sortedStates.put(state.index, state);
        }

        for (State state : sortedStates.values()) {
            if (state != null) {
                stringBuilder.append(state.toString() + "\n\n");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Rebuilds the start state of the EarleyAutomaton
     */
    void updateStartState() {
        // The old start state leaves states before destroy, which only removes its successors from
        // states.
        if (startState != null) {
            states.remove(startState);
            startState.destroy();
        }

        // Create start state
        State newStartState = createKernelState();
        Set<PointerRule> startStateRules = new HashSet<>(4);
        PointerRule startPointerRule = new PointerRule(grammar.getStartRule());
        startStateRules.add(startPointerRule);
        // The empty start rule is included only when the grammar has one.
        if (grammar.hasEmptyStartRule()) {
            startStateRules.add(new PointerRule(grammar.getEmptyStartRule()));
        }
        // First, add intial pointer rules to start state
        newStartState.addPointerRules(startStateRules);

        // Finally set the start state
        startState = addStateOrReturnAlreadyPresentOne(newStartState);
        // Add all transition from states
        newStartState.addRulesToTransitionStates(startStateRules);
    }
}
