/*
 * Waits on a one-count latch until the stream completes, then returns the stored value or rethrows
 * the stored error. onSubscribe keeps the subscription when SubscriptionHelper.read allows it and
 * requests Long.MAX_VALUE items, onComplete releases the latch, and blockingGet waits for that
 * release.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingGetObserver<T> extends CountDownLatch implements StreamSubscriber<T> {
    Throwable error;
    T value;
    private volatile boolean logged;
    StreamSubscription subscription;

    public BlockingGetObserver() {
        super(1);
    }

    @Override // o.StreamSubscriber
    public final void onSubscribe(StreamSubscription s) {
        if (SubscriptionHelper.read(this.subscription, s)) {
            this.subscription = s;
            s.request(Long.MAX_VALUE);
        }
    }

    @Override // o.StreamSubscriber
    public final void onComplete() {
        countDown();
    }

    public final T blockingGet() {
        // A count of zero means onComplete already ran, so waiting is skipped.
        if (getCount() != 0) {
            try {
                BlockingGuard.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                StreamSubscription s = this.subscription;
                // The field is marked cancelled before the old subscription is cancelled, and the
                // interrupt is then rethrown.
                this.subscription = SubscriptionHelper.CANCELLED;
                if (s != null) {
                    s.cancel();
                }
                throw ExceptionHelper.IconCompatParcelizer(e);
            }
        }
        // An error, when present, wins over any value.
        Throwable th = this.error;
        if (th != null) {
            throw ExceptionHelper.IconCompatParcelizer(th);
        }
        return this.value;
    }
}
