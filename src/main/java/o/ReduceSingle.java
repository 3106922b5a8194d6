/*
 * Folds every item of a flowable source into one value with a binary reducer and reports it to a
 * SingleObserver. The first item becomes the seed and each later item is combined with the running
 * value. An empty source ends with onComplete rather than onSuccess. Once a terminal signal or
 * dispose has happened, the done flag makes the observer ignore everything else.
 */
package o;

import io.reactivex.internal.operators.flowable.FlowableReduce;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class ReduceSingle<T> extends ReactiveSource<T> implements FlowableConvertible<T> {
    private FlowableSource<T> source;
    private Reducer<T, T, T> r;

    @Override
    public final FlowableSource<T> toFlowable() {
        // Gives the same reduction as a flowable operator, passed through the assembly hook.
        return RxPlugins.onAssembly(new FlowableReduce(this.source, this.r));
    }

    public ReduceSingle(FlowableSource<T> flowableSource, Reducer<T, T, T> reducer) {
        this.source = flowableSource;
        this.r = reducer;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super T> singleObserver) {
        this.source.subscribe(new ReduceSingleObserver(singleObserver, this.r));
    }

    static final class ReduceSingleObserver<T> implements Observer<T>, Disposable {
        private T value;
        private Reducer<T, T, T> r;
        private boolean done;
        private SubscriptionRef upstream;
        private SingleObserver<? super T> downstream;

        @Override
        public final void dispose() {
            // Sets done after cancelling, so later items are dropped and later errors go to the
            // global handler.
            this.upstream.cancel();
            this.done = true;
        }

        @Override
        public final boolean isDisposed() {
            return this.done;
        }

        @Override
        public final void onSubscribe(SubscriptionRef subscription) {
            // Rejects a second subscription, keeping the first upstream.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                // The downstream gets this observer before any request, so it can dispose before
                // items arrive.
                this.downstream.onSubscribe(this);
                // Requests without limit, because a reduction needs every item.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            if (!this.done) {
                T current = this.value;
                // A null running value means no item has arrived yet. For a sum over 1, 2, 3 the
                // value goes 1, 3, 6, and onSuccess(6) follows.
                if (current == null) {
                    this.value = t;
                    return;
                }
                try {
                    // A null reducer result is turned into a NullPointerException and handled as
                    // an error.
                    this.value = ObjectHelper.requireNonNull(this.r.apply(current, t), "The reducer returned a null value");
                } catch (Throwable error) {
                    // Fatal errors are rethrown; any other error cancels the upstream and ends the
                    // stream through onError.
                    FatalErrors.throwIfFatal(error);
                    this.upstream.cancel();
                    onError(error);
                }
            }
        }

        @Override
        public final void onError(Throwable error) {
            // Ensures a single terminal signal; later errors go to the plugin handler instead of
            // the downstream.
            if (this.done) {
                RxPlugins.onError(error);
                return;
            }
            this.done = true;
            this.downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                T t = this.value;
                if (t != null) {
                    this.downstream.onSuccess(t);
                } else {
                    this.downstream.onComplete();
                }
            }
        }

        ReduceSingleObserver(SingleObserver<? super T> singleObserver, Reducer<T, T, T> reducer) {
            this.downstream = singleObserver;
            this.r = reducer;
        }
    }
}
