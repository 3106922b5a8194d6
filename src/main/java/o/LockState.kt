package o

/** Whether the user has opened the open event's lock during this run of the app. */
class LockState private constructor() {

    @Volatile
    private var unlocked = false

    fun isUnlocked(): Boolean = unlocked

    fun setUnlocked(value: Boolean) {
        unlocked = value
    }

    companion object {
        private val INSTANCE = LockState()

        @JvmStatic
        fun getInstance(): LockState = INSTANCE
    }
}
