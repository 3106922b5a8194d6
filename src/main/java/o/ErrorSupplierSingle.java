/*
 * Single that fails every subscriber with an error made by its callable. The callable runs again
 * for each subscription.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

// Signals the error produced by the callable to every subscriber.
public final class ErrorSupplierSingle<T> extends BaseSingle<T> {
    private Callable<? extends Throwable> callable;

    public ErrorSupplierSingle(Callable<? extends Throwable> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        Throwable error;
        try {
            // A null result is caught by this check, so its failure becomes the error sent
            // instead.
            error = NullChecks.requireNonNull(this.callable.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable th) {
            // A callable that throws supplies its own exception as the error. Failing is what this
            // source does either way.
            error = th;
            ResourceMetricTransform.throwIfFatal(error);
        }
        EmptyDisposable.error(error, observer);
    }
}
