/*
 * Contract for turning an Input of T and V into an Outcome of V in one call.
 */
package app

public interface Transformer<T> {

   public fun <V : Payload> transform(eventsStream: Input<T, V>): Outcome<V>
}
