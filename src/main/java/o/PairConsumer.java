/*
 * Takes two values of possibly different types and returns nothing.
 */
package o;

public interface PairConsumer<T, U> {
    void accept(T first, U second);
}
