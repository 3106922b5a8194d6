/*
 * Adapts a ResultSource to a single-result stream. Each subscription hands the source a new relay
 * that passes onSubscribe, one success or error, and disposal between source and subscriber. After
 * a terminal signal, the relay swaps its upstream for the shared DISPOSED marker.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleWrapper<T> extends AbstractSingle<T> {
    private ResultSource<T> source;

    public SingleWrapper(ResultSource<T> observer) {
        this.source = observer;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        // A new relay per subscriber means subscribers share no upstream handle.
        this.source.subscribe(new WrapperObserver<>(observer));
    }

    // Relays the source's signals downstream and marks the upstream disposed once a terminal signal arrives.
    static final class WrapperObserver<T> implements SourceObserver<T>, DisposableHandle {
        private DisposableHandle upstream;
        private ResultObserver<? super T> downstream;

        WrapperObserver(ResultObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void dispose() {
            // The real handle is cancelled before the marker replaces it, so isDisposed then
            // reports true.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(DisposableHandle disposable) {
            // If upstream is already set, validate disposes the new handle and returns false, so
            // downstream sees onSubscribe once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(t);
        }

        @Override
        public final void onError(Throwable throwable) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(throwable);
        }
    }
}
