/*
 * Combines the input and output handler contracts, with T and R typed separately.
 */
package o;

public interface InputOutputHandler<T, R> extends InputHandler<T>, OutputHandler<R> {
}
