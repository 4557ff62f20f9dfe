package name.solverix.parser.earley;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The sets of an Earley parse, one more than there are tokens.
 */
class EarleyChart extends ArrayList<EarleyChart.EarleySet> {

	private static final long serialVersionUID = 1L;

	/**
	 * The items of one input position in insertion order, each at most once. Sets are equal only
	 * to themselves.
	 */
	static final class EarleySet extends AbstractCollection<EarleyItem> {

		private final int index;
		private final List<EarleyItem> items = new ArrayList<>();
		private final Map<EarleyItem, EarleyItem> presentItems = new HashMap<>();

		private EarleySet(final int index) {
			this.index = index;
		}

		/**
		 * Returns true if the item was not present yet.
		 */
		@Override
		public boolean add(final EarleyItem item) {
			if (presentItems.putIfAbsent(item, item) != null) {
				return false;
			}
			return items.add(item);
		}

		/**
		 * Adds the item unless an equal one is present, and returns the one in the set.
		 */
		EarleyItem addOrReturnAlreadyPresent(final EarleyItem item) {
			return add(item) ? item : presentItems.get(item);
		}

		int getIndex() {
			return index;
		}

		@Override
		public Iterator<EarleyItem> iterator() {
			return items.iterator();
		}

		@Override
		public int size() {
			return items.size();
		}
	}

	EarleySet getFinalSet() {
		return get(size() - 1);
	}

	EarleySet getStartSet() {
		return get(0);
	}

	/**
	 * Appends a new set and returns it.
	 */
	EarleySet newEarleySet() {
		final EarleySet set = new EarleySet(size());
		add(set);
		return set;
	}
}
