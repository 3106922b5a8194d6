package o

import android.content.Context

/**
 * The crash log store of a crash-report service that no registry serves: set up at the app's
 * start; it keeps no logs here, so a flush has nothing to write.
 */
class CrashLogRepository private constructor() {

    fun flush() {}

    companion object {
        @Volatile
        private var instance: CrashLogRepository? = null

        @JvmStatic
        fun setup(context: Context) {
            if (instance == null) instance = CrashLogRepository()
        }

        @JvmStatic
        fun getInstance(): CrashLogRepository? = instance
    }
}
