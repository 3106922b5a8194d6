package o

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds a pending flag in two copies; each copy is cleared when it is read.
 */
object PendingConsent : ConsumableFlag {
    private val pendingConsent = AtomicBoolean(false)
    private val pendingCopy = AtomicBoolean(false)

    /**
     * Both copies are set together, so each consumer sees the value once, independently.
     */
    fun update(consent: Boolean) {
        pendingConsent.set(consent)
        pendingCopy.set(consent)
    }

    /**
     * getAndSet reads and clears in one step, so two concurrent callers never both get true.
     */
    override fun consumeConsent(): Boolean = pendingConsent.getAndSet(false)

    fun consumeCopy(): Boolean = pendingCopy.getAndSet(false)
}
