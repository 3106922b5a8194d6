/*
 * Subtype of MultiValueMap that declares no members of its own.
 */
package o;

public interface OrderedMultiValueMap<K, V> extends MultiValueMap<K, V> {
}
