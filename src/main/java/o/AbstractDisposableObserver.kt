/*
 * Base observer that stores its upstream disposable in an atomic reference, calls the onStart hook
 * only after a subscription is accepted, and reports itself disposed when that reference holds
 * RxJava's DISPOSED marker.
 */
package o

import io.reactivex.internal.disposables.DisposableHelper

import java.util.concurrent.atomic.AtomicReference

abstract class AbstractDisposableObserver<T> : StreamObserver<T>, DisposableResource {
    internal val upstream = AtomicReference<DisposableResource>()

    protected open fun onStart() {}

    final override fun onSubscribe(d: DisposableResource) {
        // onStart runs only when setOnce returns true for this disposable.
        if (UpstreamHelper.setOnce(upstream, d, javaClass)) {
            onStart()
        }
    }

    /**
     * @return true if this observer is disposed.
     */
    final override fun isDisposed(): Boolean {
        return upstream.get() === DisposableHelper.DISPOSED
    }

    /**
     * Disposes the upstream.
     */
    final override fun dispose() {
        DisposableHelper.dispose(upstream)
    }
}
