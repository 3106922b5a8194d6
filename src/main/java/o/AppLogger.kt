package o

/**
 * The app's remote log session of a logging service that no registry serves: open while the app
 * is in the foreground; the reason it was last closed is kept.
 */
class AppLogger {
    @Volatile
    var isStarted: Boolean = false
        private set

    var stopReason: String? = null
        private set

    fun stop(reason: String) {
        isStarted = false
        stopReason = reason
    }

    companion object {
        @JvmStatic
        fun start(logger: AppLogger) {
            logger.isStarted = true
            logger.stopReason = null
        }
    }
}
