/*
 * Base for a subscriber that sits between an upstream subscription and a downstream subscriber,
 * handing itself downstream as the subscription so requests, cancels and queue queries pass
 * straight to upstream. The done flag lets only the first terminal signal reach downstream, and
 * subclasses call fail to cancel upstream and report an error in one step.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class AbstractSubscriber<T, R> implements FlowSubscriber<T>, FusedQueueSubscription<R> {
    public FlowSubscription subscription;
    public FusedQueueSubscription<T> queueSubscription;
    public final FlowSubscriber<? super R> downstream;
    public boolean done;
    public int fusionMode;

    @Override // o.FusedQueueSubscription
    public final boolean offer(R r) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    public AbstractSubscriber(FlowSubscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    @Override // o.FlowSubscriber
    public final void onSubscribe(FlowSubscription newSubscription) {
        // SubscriptionHelper.validate rejects a second subscription, so only the first one is
        // stored and announced downstream.
        if (SubscriptionHelper.validate(this.subscription, newSubscription)) {
            this.subscription = newSubscription;
            if (newSubscription instanceof FusedQueueSubscription) {
                this.queueSubscription = (FusedQueueSubscription) newSubscription;
            }
            this.downstream.onSubscribe(this);
        }
    }

    @Override // o.FlowSubscriber
    public void onError(Throwable t) {
        if (this.done) {
            // A late error after termination cannot go downstream, so it is routed to the global
            // handler instead of being dropped.
            GlobalErrorHandler.onError(t);
            return;
        }
        this.done = true;
        this.downstream.onError(t);
    }

    protected final void fail(Throwable t) {
        FatalErrors.throwIfFatal(t);
        this.subscription.cancel();
        onError(t);
    }

    @Override // o.FlowSubscriber
    public void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    protected final int requestFusion(int mode) {
        FusedQueueSubscription<T> queue = this.queueSubscription;
        // No fusion is negotiated without a fused upstream or when bit 4 of the requested mode is
        // set; for example mode 5 returns 0 here.
        if (queue == null || (mode & 4) != 0) {
            return 0;
        }
        int grantedMode = queue.requestFusionMode(mode);
        if (grantedMode != 0) {
            this.fusionMode = grantedMode;
        }
        return grantedMode;
    }

    @Override // o.FlowSubscription
    public final void request(long n) {
        this.subscription.request(n);
    }

    @Override // o.FlowSubscription
    public final void cancel() {
        this.subscription.cancel();
    }

    @Override // o.FusedQueueSubscription
    public final boolean isEmpty() {
        return this.queueSubscription.isEmpty();
    }

    @Override // o.FusedQueueSubscription
    public final void clear() {
        this.queueSubscription.clear();
    }
}
