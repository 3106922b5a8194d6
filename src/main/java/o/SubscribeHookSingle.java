/*
 * Single that passes the subscription to a handler before downstream sees it. If the handler
 * fails, the upstream subscription is disposed and downstream gets the error instead of the
 * subscription.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

// Runs a handler with the subscription before passing it downstream.
public final class SubscribeHookSingle<T> extends BaseSingle<T> {
    private Handling<? super SubscriptionHandle> handler;
    private SingleProducer<T> source;

    static final class ObserverWrapper<T> implements ResultObserver<T> {
        /**
         * Set only when the onSubscribe handler fails. After that, upstream signals no longer
         * reach downstream.
         */
        private boolean done;
        private ResultObserver<? super T> downstream;
        private Handling<? super SubscriptionHandle> onSubscribeHandler;

        ObserverWrapper(ResultObserver<? super T> observer, Handling<? super SubscriptionHandle> handling) {
            this.downstream = observer;
            this.onSubscribeHandler = handling;
        }

        @Override
        public final void onSubscribe(SubscriptionHandle subscription) {
            try {
                this.onSubscribeHandler.accept(subscription);
            } catch (Throwable th) {
                ResourceMetricTransform.throwIfFatal(th);
                // Set before disposing, so any signal upstream still sends is filtered out.
                this.done = true;
                subscription.dispose();
                // Downstream has not yet received onSubscribe, so EmptyDisposable.error gives it
                // an empty subscription first and then the error.
                EmptyDisposable.error(th, this.downstream);
                return;
            }
            this.downstream.onSubscribe(subscription);
        }

        @Override
        public final void onSuccess(T t) {
            if (!this.done) {
                this.downstream.onSuccess(t);
            }
        }

        @Override
        public final void onError(Throwable th) {
            if (this.done) {
                // Downstream already got a terminal error, so a late one goes to the global
                // handler rather than being dropped.
                GlobalErrorHandler.onError(th);
            } else {
                this.downstream.onError(th);
            }
        }
    }

    public SubscribeHookSingle(SingleProducer<T> source, Handling<? super SubscriptionHandle> handling) {
        this.source = source;
        this.handler = handling;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        this.source.subscribe(new ObserverWrapper<>(observer, this.handler));
    }
}
