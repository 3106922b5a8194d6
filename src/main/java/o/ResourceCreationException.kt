/*
 * Declares a Long-keyed lookup contract with head, entry, count and snapshot access, plus a
 * resolver that passes a future's completer to a holder so the holder can complete the future
 * later.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

interface ResourceCreationException<T, V : `PreviewView$ImplementationMode`> {
    fun head(): T

    fun entryAt(index: Long): V

    fun containsKey(key: Long): Boolean

    fun isEmpty(): Boolean

    fun count(): Long

    fun get(key: Long): T

    fun snapshot(): Snapshot<T, V>

    class CompleterResolver(@JvmField var target: ResultWaiter.CompleterHolder? = null) :
        CallbackToFutureAdapter.Resolver<Any?> {
        // Hands the completer to the holder; the returned string labels the future.
        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
            // target must be assigned before CallbackToFutureAdapter.getFuture runs this resolver,
            // or the non-null assertion throws NullPointerException.
            target!!.completer = completer
            return "waitFor3AResult"
        }
    }
}
