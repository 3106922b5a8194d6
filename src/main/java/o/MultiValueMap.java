/*
 * Declares a map where each key holds a collection of values. Single key-value entries can be
 * tested, added and removed, and the contents can be viewed as entries, as values or as a map from
 * key to collection.
 */
package o;

import com.google.errorprone.annotations.DoNotMock;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;

@DoNotMock("Use ImmutableMultimap, HashMultimap, or another implementation")
public interface MultiValueMap<K, V> {
	boolean containsEntry(@CheckForNull Object key, @CheckForNull Object value);

	boolean removeEntry(@CheckForNull Object key, @CheckForNull Object value);

	int size();

	Collection<Map.Entry<K, V>> entries();

	Collection<V> values();

	boolean isEmpty();

	void clear();

	boolean put(K key, V value);

	Map<K, Collection<V>> asMap();

	Collection<V> get(K key);
}
