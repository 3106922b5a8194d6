/*
 * Single that passes each error to a handler before sending it downstream. Subscriptions and
 * values pass through unchanged.
 */
package o;

import io.reactivex.exceptions.CompositeException;

// Runs a handler with the error before passing it downstream.
public final class ErrorHookSingle<T> extends BaseSingle<T> {
    private SingleProducer<T> source;
    final Handling<? super Throwable> onErrorHandler;

    final class ErrorObserver implements ResultObserver<T> {
        private ErrorHookSingle<T> parent = ErrorHookSingle.this;
        private final ResultObserver<? super T> downstream;

        ErrorObserver(ResultObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(SubscriptionHandle subscription) {
            this.downstream.onSubscribe(subscription);
        }

        @Override
        public final void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }

        @Override
        public final void onError(Throwable th) {
            // The error reaches downstream whether or not the handler fails, so downstream sees
            // exactly one terminal signal.
            try {
                this.parent.onErrorHandler.accept(th);
            } catch (Throwable th2) {
                ResourceMetricTransform.throwIfFatal(th2);
                Throwable[] thArr = new Throwable[]{th, th2};
                // If the handler itself fails, downstream gets both errors together, the original
                // first.
                th = new CompositeException(thArr);
            }
            this.downstream.onError(th);
        }
    }

    public ErrorHookSingle(SingleProducer<T> source, Handling<? super Throwable> handling) {
        this.source = source;
        this.onErrorHandler = handling;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        this.source.subscribe(new ErrorObserver(observer));
    }
}
