/*
 * Keeps the upstream subscription in an atomic reference that subscription and disposal share.
 * onStart runs only when EndConsumerHelper.setOnce reports that it stored the upstream, and
 * dispose swaps in the DISPOSED marker that isDisposed checks for.
 */
package o

import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.atomic.AtomicReference

public abstract class DisposableObserverBase constructor() : Disposable, Subscription {

    @JvmField
    internal val upstream: AtomicReference<Subscription> = AtomicReference()

    final override fun onSubscribe(upstream: Subscription) {
        if (EndConsumerHelper.setOnce<Subscription>(this.upstream, upstream, javaClass)) {
            onStart()
        }
    }

    protected open fun onStart() {}

    final override fun isDisposed(): Boolean {
        return upstream.get() === DisposableHelper.DISPOSED
    }

    @Suppress("UNCHECKED_CAST")
    final override fun dispose() {
        DisposableHelper.dispose(upstream as AtomicReference<Disposable>)
    }

}
