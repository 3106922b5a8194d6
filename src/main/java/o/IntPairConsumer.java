/*
 * Callback that takes two int values and returns nothing.
 */
package o;

public interface IntPairConsumer {
	void accept(int first, int second);
}
