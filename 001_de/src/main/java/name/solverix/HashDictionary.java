/*
 * Keeps each key's values in a HashSet stored in a HashMap. A set is created on a key's first add
 * and removed once remove empties it, so a key stays present only while its set is non-empty.
 */
package name.solverix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Dictionary backed by hash maps and hash sets. Two dictionaries are equal when they hold the same
 * keys with the same sets.
 */
public class HashDictionary<K, V> implements Dictionary<K, V> {

	private final Map<K, Set<V>> map = new HashMap<>();

	@Override
	public boolean add(final K key, final V value) {
		// computeIfAbsent creates the set on first use; a duplicate value leaves the set unchanged
		// and yields false.
		return map.computeIfAbsent(key, k -> new HashSet<>()).add(value);
	}

	@Override
	public void addAll(final Dictionary<K, V> dictionary) {
		for (final Map.Entry<K, Set<V>> entry : dictionary.entrySet()) {
			addSet(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public boolean addSet(final K key, final Collection<? extends V> values) {
		// Returning before computeIfAbsent keeps an empty collection from storing an empty set
		// under the key.
		if (values.isEmpty()) {
			return false;
		}
		return map.computeIfAbsent(key, k -> new HashSet<>()).addAll(values);
	}

	@Override
	public Collection<V> allValues() {
		// The result is a list, so a value held under two keys appears twice: {a=[1], b=[1]} gives
		// [1, 1].
		final Collection<V> result = new ArrayList<>();
		for (final Set<V> values : map.values()) {
			result.addAll(values);
		}
		return result;
	}

	@Override
	public boolean containsKey(final Object key) {
		return map.containsKey(key);
	}

	@Override
	public Set<Map.Entry<K, Set<V>>> entrySet() {
		// Returns the map's own entry set, so Map.Entry.setValue replaces a key's set in this
		// dictionary.
		return map.entrySet();
	}

	@Override
	public boolean equals(final Object object) {
		// HashMap equality compares the sets by content, so insertion order does not matter.
		return object instanceof HashDictionary && map.equals(((HashDictionary<?, ?>) object).map);
	}

	@Override
	public Set<V> get(final K key) {
		return map.get(key);
	}

	@Override
	public int hashCode() {
		return map.hashCode();
	}

	@Override
	public boolean isEmpty() {
		return map.isEmpty();
	}

	@Override
	public boolean remove(final K key, final V value) {
		final Set<V> values = map.get(key);
		if (values == null || !values.remove(value)) {
			return false;
		}
		// Dropping the key here keeps containsKey false once the last value is gone.
		if (values.isEmpty()) {
			map.remove(key);
		}
		return true;
	}

	@Override
	public String toString() {
		return map.toString();
	}
}
