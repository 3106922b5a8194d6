/*
 * Single that asks its callable for a new source on every subscription and subscribes the observer
 * straight to it. No work is done at build time.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

// Creates the actual source only when an observer subscribes.
public final class DeferredSingle<T> extends BaseSingle<T> {
    private Callable<? extends SingleProducer<? extends T>> callable;

    public DeferredSingle(Callable<? extends SingleProducer<? extends T>> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        SingleProducer<? extends T> source;
        try {
            // A callable that throws or returns null fails only this subscription.
            // EmptyDisposable.error gives the observer an empty subscription, then the error.
            source = NullChecks.requireNonNull(this.callable.call(), "The singleSupplier returned a null SingleSource");
        } catch (Throwable th) {
            ResourceMetricTransform.throwIfFatal(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        source.subscribe(observer);
    }
}
