package o

/** The monitoring session's lock flag, which going to the background clears. */
class AdvancedRumMonitorHolder private constructor() {
    @Volatile
    var locked: Boolean = false

    companion object {
        private val INSTANCE = AdvancedRumMonitorHolder()

        @JvmStatic
        fun getInstance(): AdvancedRumMonitorHolder = INSTANCE
    }
}
