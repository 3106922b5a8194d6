/*
 * Returns a new UserActionTracker, constructed without arguments, on each call.
 */
package o

internal object UserActionTrackerFactory : () -> UserActionTracker {
    override fun invoke(): UserActionTracker {
        return UserActionTracker()
    }
}
