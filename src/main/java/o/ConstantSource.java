/*
 * A source holding one value: each subscriber gets a no-op disposable, then that value as success,
 * synchronously during subscription.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class ConstantSource<T> extends ErrorEvent$DeviceType<T> {

    private T value;

    public ConstantSource(T t) {

        this.value = t;
    }

    @Override
    public final void RemoteActionCompatParcelizer(getHandling<? super T> singleObserver) {
        singleObserver.onSubscribe(EmptyDisposable.INSTANCE);
        singleObserver.onSuccess(value);
    }
}
