package o

/**
 * The app lock's state as the event lock's change-code dialog reads it: enabled once the user has
 * set an app lock code, and then the event lock is off.
 */
class EventLockSettings private constructor(val isEnabled: Boolean) {

    companion object {
        @JvmStatic
        fun create(): EventLockSettings = EventLockSettings(ServiceLocator.getLockRepository().getLockData() != null)
    }
}
