/*
 * Contract for a Stage that turns an Input of T and V into a PendingOutcome of V.
 */
package app

public interface AsyncTransformer<T> : Stage<T> {

   public fun <V : Payload> transformAll(data: Input<T, V>): PendingOutcome<V>
}
