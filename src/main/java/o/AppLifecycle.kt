package o

/**
 * Whether the app's screen is in the foreground: set by the launcher activity on resume and on a
 * real pause, read where a push decides to act at once or later.
 */
object AppLifecycle {

    @Volatile
    private var foreground = false

    @JvmStatic
    fun isForeground(): Boolean = foreground

    @JvmStatic
    fun setForeground(value: Boolean) {
        foreground = value
    }
}
