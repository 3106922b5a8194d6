package o;

import android.os.IBinder;

/**
 * A key which is generated from a {@link IBinder}. Two keys are equal when their
 * {@link IBinder} objects are equal.
 */
class BinderKey implements KeyRegistry.Key {
    private final IBinder binder;

    BinderKey(IBinder binder) {
        this.binder = binder;
    }

    /**
     * Equality and hash both follow the binder, so keys for the same binder match. binder must not
     * be null.
     */
    @Override
    public boolean equals(Object other) {
        return (other instanceof BinderKey) && ((BinderKey) other).binder.equals(binder);
    }

    @Override
    public int hashCode() {
        return binder.hashCode();
    }
}
