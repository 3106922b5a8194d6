package o

import android.os.SystemClock

/** When the user last brought the app forward or left it (elapsed real time). */
class UserActivityMonitor private constructor() {
    @Volatile
    var lastActivity: Long = 0L
        private set

    fun refresh() {
        lastActivity = SystemClock.elapsedRealtime()
    }

    companion object {
        private val instance: Lazy<UserActivityMonitor> = lazy { UserActivityMonitor() }

        @JvmStatic
        fun lazyInstance(): Lazy<UserActivityMonitor> = instance
    }
}
