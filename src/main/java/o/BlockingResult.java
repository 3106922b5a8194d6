/*
 * Keeps the latest value; an error clears it, stores the error and calls countDown.
 */
package o;

public final class BlockingResult<T> extends BlockingObserverBase<T>
{
    @Override
    public final void onNext(final T value) {
        this.value = value;
    }
    
    @Override
    public final void onError(final Throwable e) {
        this.value = null;
        this.error = e;
        this.countDown();
    }
}
