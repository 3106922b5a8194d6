package o

import core.AppLockManager

/**
 * Told when the set-lock screen is gone after the code was saved: AppLockManager hands it on to
 * whoever waits for the set-lock step (LockListenerHolder.LockListener).
 */
class LockDismissListener(@Suppress("UNUSED_PARAMETER") saveCallback: LockRepository.SaveCallback) : LockScroller.LockView.Dismissal {
    override fun onDismissed() {
        AppLockManager.getInstance().dismissSetLock()
    }
}
