/*
 * Function type that maps an input and a result to a value of the input type.
 */
package o;

public interface ReaderFunction<TInput, TResult> {
   TInput read(TInput input, TResult result);
}
