/*
 * Holds only a nested listener interface with a single dismissal callback.
 */
package o

interface LockListenerHolder {

    interface LockListener {
        fun onSetLockDismissed()
    }
}
