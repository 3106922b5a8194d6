/*
 * Declares a typed key-value store with get, put and defaults.
 */
package o;

public interface KeyValueStore {
    <T> void put(StoreKey<T> key, T t);

    <T> T get(StoreKey<T> key);

    <T> T getOrDefault(StoreKey<T> key, T t);
}
