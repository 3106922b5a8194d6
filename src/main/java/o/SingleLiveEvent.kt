package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import shared.ErrorLogger

class SingleLiveEvent<T> : BrandingCache<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This is only a warning: with several observers, whichever runs first takes the pending
        // change and the rest see nothing.
        if (hasObservers()) {
            ErrorLogger.warn("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward a change only while one is pending.
        super.observe(owner, { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T) {
        // Pending is set before the value so the wrapped observer sees it.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Marks a change as pending and sets a null value.
     */
    fun clear() {
        pending.set(true)
        super.setValue(null)
    }
}
