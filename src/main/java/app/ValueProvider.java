/*
 * Supplies a value of type T whenever get is called.
 */
package app;

public interface ValueProvider<T> {
    T get();
}
