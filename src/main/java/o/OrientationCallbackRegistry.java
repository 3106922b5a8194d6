/*
 * Keeps each callback with the executor it should run on, keyed by callback and guarded by lock,
 * and turns the orientation listener on whenever one is added. addListener returns false and
 * stores nothing when the device cannot detect orientation.
 */
package o;

import android.view.OrientationEventListener;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OrientationCallbackRegistry {
    OrientationEventListener orientationListener;
    Object lock; // Guards listener registration
    Map<Callback, ListenerEntry> listeners;

    public final boolean addListener(Executor executor, Callback callback) {
        synchronized (lock) {
            if (orientationListener.canDetectOrientation()) {
                // Adding the same callback again replaces its entry with a fresh one.
                listeners.put(callback, new ListenerEntry(callback, executor));
                orientationListener.enable();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Assigns no fields, so orientationListener, lock and listeners must all be set before
     * addListener runs.
     */
    OrientationCallbackRegistry() {}

    public interface Callback {
        void onReady();
    }

    static final class ListenerEntry {
        private final Callback callback;
        private final Executor executor;
        final AtomicBoolean enabled;

        ListenerEntry(Callback callback, Executor executor) {
            this.callback = callback;
            this.executor = executor;
            // Every new entry starts enabled.
            this.enabled = new AtomicBoolean(true);
        }
    }
}
