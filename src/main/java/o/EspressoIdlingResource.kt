package o

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the work in flight (loads, UI updates), so that UI tests can wait until the app is idle.
 */
class EspressoIdlingResource {
    private val counter = AtomicInteger()

    val isIdleNow: Boolean
        get() = counter.get() == 0

    fun increment() {
        counter.incrementAndGet()
    }

    fun decrement() {
        counter.decrementAndGet()
    }

    /** Runs [block] as work in flight. */
    fun withIdleState(block: () -> Unit) {
        increment()
        try {
            block()
        } finally {
            decrement()
        }
    }
}
