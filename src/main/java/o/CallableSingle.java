/*
 * Single that runs a callable for each subscriber and delivers its result or failure. The observer
 * gets a disposable before the call starts, and that disposable is checked before the call, after
 * a failure and before the value is delivered. So a subscriber that disposes at any of those
 * points gets nothing.
 */
package o;

import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

// Emits the value returned by the callable unless the subscription was disposed.
public final class CallableSingle<T> extends BaseSingle<T> {
    private Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        Runnable emptyRunnable = Functions.EMPTY_RUNNABLE;
        NullChecks.requireNonNull(emptyRunnable, "run is null");
        // Wraps an empty action, so disposing it only flips the disposed flag checked below.
        SubscriptionHandle disposable = new RunnableDisposable(emptyRunnable);
        observer.onSubscribe(disposable);
        if (!disposable.isDisposed()) {
            T value;
            try {
                // A null result is caught by this check, so it is handled as a failure of the
                // callable.
                value = NullChecks.requireNonNull(this.callable.call(), "The callable returned a null value");
            } catch (Throwable th) {
                ResourceMetricTransform.throwIfFatal(th);
                // The observer has already given up, so the error can't go to it. It goes to the
                // global handler.
                if (disposable.isDisposed()) {
                    GlobalErrorHandler.onError(th);
                } else {
                    observer.onError(th);
                }
                return;
            }
            if (!disposable.isDisposed()) {
                observer.onSuccess(value);
            }
        }
    }
}
