/*
 * Function whose apply never returns normally: it throws a SynchronizationException with the given
 * error as cause, so the argument must be a Throwable.
 */
package o;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class LockTimeoutHandler implements Functions.Function {
    @Override // o.Functions.Function
    public final Object apply(Object error) {
        throw new SynchronizationException("Timed out while trying to acquire the lock.", ((Throwable)error));
    }
}
