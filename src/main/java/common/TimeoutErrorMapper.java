/*
 * Always throws a SynchronizationException reporting a database open timeout, with the incoming
 * object as its cause. An argument that is not a Throwable fails the cast instead.
 */
package common;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class TimeoutErrorMapper implements EventDatabase.Function {
    @Override
    public final Object apply(Object obj) {
        throw new SynchronizationException("Timed out while trying to open db.", (Throwable)obj);
    }
}
