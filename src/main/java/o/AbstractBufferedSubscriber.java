/*
 * Buffers values of type U and passes them downstream as V under backpressure, using the
 * work-in-progress counter and requested count it inherits. emit and emitOrdered try a fast path:
 * when no drain is running they claim the counter and hand the value straight to accept. Otherwise
 * they queue the value, and whichever caller holds the counter runs DrainHelper.drainLoop. The
 * default accept returns false, so nothing is charged against requested unless a subclass
 * overrides it.
 */
package o;

import io.reactivex.exceptions.MissingBackpressureException;

public abstract class AbstractBufferedSubscriber<T, U, V> extends DrainCounters implements FlowSubscriber<T>, DrainSupport<U, V>
{
    public Throwable error;
    public final DownstreamSubscriber<? super V> downstream;
    public final PlainQueue<U> queue;
    public volatile boolean cancelled;
    public volatile boolean done;
    
    public AbstractBufferedSubscriber(final DownstreamSubscriber<? super V> downstream, final PlainQueue<U> queue) {
        this.downstream = downstream;
        this.queue = queue;
    }
    
    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }
    
    @Override
    public final boolean isDone() {
        return this.done;
    }
    
    @Override
    public final Throwable getError() {
        return this.error;
    }
    
    @Override
    public final int addWip(final int newValue) {
        return this.wip.addAndGet(newValue);
    }
    
    @Override
    public boolean accept(final DownstreamSubscriber<? super V> subscriber, final U u) {
        return false;
    }
    
    protected final void emit(final U queue, final DisposableHandle companion) {
        final DownstreamSubscriber<? super V> downstream = this.downstream;
        final PlainQueue<U> queue2 = this.queue;
        // The counter goes from 0 to 1 only when no drain is running, and the compare-and-set
        // stops two callers from both taking the fast path.
        final boolean b = this.wip.get() == 0 && this.wip.compareAndSet(0, 1);
        if (!b) {
            queue2.offer(queue);
            // After queueing, a previous count of 0 means this caller now owns the drain;
            // otherwise the current owner sees the higher count and picks the item up.
            if (!(this.wip.getAndIncrement() == 0)) {
                return;
            }
        }
        else {
            final long value = this.requested.get();
            if (value == 0L) {
                companion.dispose();
                downstream.onError(new MissingBackpressureException("Could not emit buffer due to lack of requests"));
                return;
            }
            final boolean accepted = this.accept(downstream, queue);
            // Long.MAX_VALUE stands for unbounded demand, so the count is not lowered; with
            // requested at 3, an accepted value leaves 2.
            if (accepted && value != Long.MAX_VALUE) {
                this.requested.addAndGet(-1L);
            }
            // A non-zero result means other callers queued items while accept ran, so the drain
            // loop below flushes them.
            if (this.wip.addAndGet(-1) == 0) {
                return;
            }
        }
        DrainHelper.drainLoop(queue2, downstream, false, companion, this);
    }
    
    public final void emitOrdered(final U queue, final boolean b, final DisposableHandle companion) {
        final DownstreamSubscriber<? super V> downstream = this.downstream;
        final PlainQueue<U> queue2 = this.queue;
        final boolean b2 = this.wip.get() == 0 && this.wip.compareAndSet(0, 1);
        if (!b2) {
            queue2.offer(queue);
            if (!(this.wip.getAndIncrement() == 0)) {
                return;
            }
        }
        else {
            final long value = this.requested.get();
            if (value == 0L) {
                // Unlike emit, this path also marks the subscriber cancelled before reporting the
                // error.
                this.cancelled = true;
                companion.dispose();
                downstream.onError(new MissingBackpressureException("Could not emit buffer due to lack of requests"));
                return;
            }
            // The value is delivered directly only when nothing is queued; otherwise it goes
            // behind the earlier items so the drain keeps their order.
            if (queue2.isEmpty()) {
                final boolean accepted = this.accept(downstream, queue);
                if (accepted && value != Long.MAX_VALUE) {
                    this.requested.addAndGet(-1L);
                }
                if (this.wip.addAndGet(-1) == 0) {
                    return;
                }
            }
            else {
                queue2.offer(queue);
            }
        }
        DrainHelper.drainLoop(queue2, downstream, false, companion, this);
    }
    
    @Override
    public final long getRequested() {
        return this.requested.get();
    }
    
    @Override
    public final long decrementRequested() {
        return this.requested.addAndGet(-1L);
    }
}
