package name.solverix.parser.earley;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import name.solverix.parser.earley.EarleyAutomaton.State;
import name.solverix.parser.earley.EarleyChart.EarleySet;

/**
 * An automaton state together with the set where its rules started. It keeps links for building
 * the trees: for each cause (the completed item that advanced it, or null for a scanned token)
 * the item it was advanced from. Equal by state and parent set.
 */
class EarleyItem {

	private final State automatonState;
	private final EarleySet parentSet;
	private final Map<EarleyItem, EarleyItem> predecessorsByCause = new LinkedHashMap<>();

	EarleyItem(final State automatonState, final EarleySet parentSet) {
		this.automatonState = automatonState;
		this.parentSet = parentSet;
	}

	/**
	 * The cause is null for a scanned token. One predecessor is kept per cause.
	 */
	void addLinkPair(final EarleyItem predecessor, final EarleyItem cause) {
		predecessorsByCause.put(cause, predecessor);
	}

	/**
	 * States are unique in their automaton and sets are compared by identity, so both are
	 * compared as objects.
	 */
	@Override
	public boolean equals(final Object object) {
		if (!(object instanceof EarleyItem)) {
			return false;
		}
		final EarleyItem other = (EarleyItem) object;
		return automatonState == other.automatonState && parentSet == other.parentSet;
	}

	State getAutomatonState() {
		return automatonState;
	}

	/**
	 * The causes without the null cause of a scanned token.
	 */
	Set<EarleyItem> getCauses() {
		final Set<EarleyItem> causes = new HashSet<>(predecessorsByCause.keySet());
		causes.remove(null);
		return causes;
	}

	EarleySet getParentSet() {
		return parentSet;
	}

	EarleyItem getPredecessor(final EarleyItem cause) {
		return predecessorsByCause.get(cause);
	}

	@Override
	public int hashCode() {
		return Objects.hash(System.identityHashCode(automatonState), System.identityHashCode(parentSet));
	}

	/**
	 * E.g. "[state #4, set 2]".
	 */
	String toStringWithoutLinks() {
		return "[state #" + (automatonState == null ? "-" : automatonState.getIndex()) + ", set "
				+ (parentSet == null ? "-" : parentSet.getIndex()) + "]";
	}

	@Override
	public String toString() {
		return toStringWithoutLinks();
	}
}
