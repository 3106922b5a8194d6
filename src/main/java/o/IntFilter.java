/*
 * A predicate on a primitive int that decides whether a value passes.
 */
package o;

public interface IntFilter {
   boolean test(int value);
}
