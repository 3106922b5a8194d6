/*
 * A test that returns true or false for a value of type T.
 */
package o;

public interface Predicate<T> {
    boolean apply(T value);
}
