/*
 * A predicate that decides whether a value of type T passes.
 */
package o;

public interface ObjectFilter<T> {
   boolean test(T value);
}
