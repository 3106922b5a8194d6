package o

/** Whether the app has been brought to the foreground (ComponentManager tells it on each start). */
object AppForegroundNotifier {
    @Volatile
    var isForeground: Boolean = false
        private set

    @JvmStatic
    fun notifyForeground() {
        isForeground = true
    }
}
