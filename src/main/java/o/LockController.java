/*
 * Holds a lock state that callers change with setState and learn the end of through Callback,
 * while a LockListener hears of lock property changes.
 */
package o;

import com.prirero.android.lock.data.LockProperties;

public interface LockController {

    public interface LockListener {
        void onLockChanged(LockProperties lock);
    }

    public interface Callback {
        void onComplete();
    }

    void setState(LockState state, Callback callback);

    LockState getState();

    void setLockListener(LockListener listener);
}
