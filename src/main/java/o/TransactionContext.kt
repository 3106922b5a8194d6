/*
 * Coroutine context element, keyed by its companion, that carries a transaction's dispatcher and a
 * reference count; the last release cancels the job that controls the transaction thread.
 */
package o

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Internally used [CoroutineContext.Element] that holds information
 * about transaction and context.
 */
class TransactionContext(
    private val transactionThreadControlJob: Job,
    val transactionDispatcher: ContinuationInterceptor
) : CoroutineContext.Element {

    companion object Key: CoroutineContext.Key<TransactionContext>

    override val key: CoroutineContext.Key<TransactionContext>
        get() = Key

    // Start as released state
    val referenceCount = AtomicInteger(0)

    /**
     * Decrements once per call; going below zero throws IllegalStateException through error(), and
     * reaching exactly zero cancels the job, so a count of 2 needs two releases.
     */
    fun release() {
        val leftReferences = referenceCount.decrementAndGet()
        when {
            leftReferences < 0 -> {
                error("Transaction was never started or was already released.")
            }
            leftReferences == 0 -> transactionThreadControlJob.cancel()
        }
    }
}
