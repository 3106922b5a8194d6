/*
 * Single that passes each value to a handler before it reaches downstream. Subscriptions and
 * errors pass through unchanged.
 */
package o;

// Runs a handler with the value before passing it downstream.
public final class SuccessHookSingle<T> extends BaseSingle<T> {
    private SingleProducer<T> source;
    final Handling<? super T> onSuccessHandler;

    final class SuccessObserver implements ResultObserver<T> {
        private SuccessHookSingle<T> parent = SuccessHookSingle.this;
        private ResultObserver<? super T> downstream;

        SuccessObserver(ResultObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void onSubscribe(SubscriptionHandle subscription) {
            this.downstream.onSubscribe(subscription);
        }

        @Override
        public final void onSuccess(T t) {
            try {
                this.parent.onSuccessHandler.accept(t);
            } catch (Throwable th) {
                ResourceMetricTransform.throwIfFatal(th);
                // A failing handler turns the success into an error. Downstream never sees the
                // value, and it still gets only one terminal signal.
                this.downstream.onError(th);
                return;
            }
            this.downstream.onSuccess(t);
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }
    }

    public SuccessHookSingle(SingleProducer<T> source, Handling<? super T> handling) {
        this.source = source;
        this.onSuccessHandler = handling;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        this.source.subscribe(new SuccessObserver(observer));
    }
}
