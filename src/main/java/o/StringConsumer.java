/*
 * Callback contract that takes one String value and returns nothing to the caller.
 */
package o;

public interface StringConsumer {
    void accept(String value);
}
