/*
 * A singleton source that never completes: subscribers receive only the NEVER disposable, and no
 * success or error follows.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class NeverSource extends ErrorEvent$DeviceType<Object> {
    /**
     * Shared instance, since the constructor is private.
     */
    public static final ErrorEvent$DeviceType<Object> INSTANCE = new NeverSource();

    private NeverSource() {
    }

    @Override
    public final void RemoteActionCompatParcelizer(getHandling<? super Object> singleObserver) {
        singleObserver.onSubscribe(EmptyDisposable.NEVER);
    }
}
