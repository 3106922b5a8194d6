package o

/**
 * The app's real-user-monitoring session, kept by a monitoring service that no registry serves:
 * here only whether it runs (while the app is in the foreground).
 */
class RumSession {
    @Volatile
    var isActive: Boolean = false
        private set

    fun stop() {
        isActive = false
    }

    companion object {
        @JvmStatic
        fun start(session: RumSession) {
            session.isActive = true
        }
    }
}
