package name.solverix;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A multimap from a key to a set of values. A key is present only while its set is not empty.
 */
public interface Dictionary<K, V> {

	/**
	 * Adds the value to the set of the key; returns true if it was not present yet.
	 */
	boolean add(K key, V value);

	/**
	 * Adds all dictionary entries to this dictionary.
	 */
	void addAll(Dictionary<K, V> dictionary);

	/**
	 * Adds all values to the set of the key; returns true if at least one was new.
	 */
	boolean addSet(K key, Collection<? extends V> values);

	/**
	 * All values of all keys.
	 */
	Collection<V> allValues();

	boolean containsKey(Object key);

	/**
	 * A live view: setting the value of an entry changes the dictionary.
	 */
	Set<Map.Entry<K, Set<V>>> entrySet();

	/**
	 * The set of the key, or null if the key is absent.
	 */
	Set<V> get(K key);

	boolean isEmpty();

	/**
	 * Removes the value from the set of the key and drops the key when its set becomes empty;
	 * returns true if the value was present.
	 */
	boolean remove(K key, V value);
}
