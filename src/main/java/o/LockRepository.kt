package o

import com.prirero.android.lock.data.LockProperties
import core.LockPropertiesLoader

/**
 * The app lock's code and its settings, kept in the app lock's preferences: the code under
 * "appLockCode", whether a fingerprint may open the lock under "appLockFingerprint". The lock's properties come from the current event.
 */
class LockRepository {

    fun interface PropertiesCallback {
        fun onPropertiesLoaded(lockProperties: LockProperties?)
    }

    fun interface SaveCallback {
        fun onSaved()
    }

    fun loadProperties(callback: PropertiesCallback) {
        LockPropertiesLoader.load { properties -> callback.onPropertiesLoaded(properties) }
    }

    /** The code the user set; null while none is set. */
    fun getLockData(): LockUserData? {
        val preferences = ServiceLocator.getPreferences(PREFERENCES)
        val code = preferences.getString(LOCK_CODE_KEY, "")
        if (code.isNullOrEmpty()) return null
        return LockUserData(code, preferences.getBoolean(FINGERPRINT_KEY, false))
    }

    fun saveLockData(lockData: LockUserData, callback: SaveCallback) {
        val saved = ServiceLocator.getPreferences(PREFERENCES).edit()
            .putString(LOCK_CODE_KEY, lockData.lockPassword)
            .putBoolean(FINGERPRINT_KEY, lockData.useFingerprint)
            .commit()
        if (saved) callback.onSaved()
    }

    private companion object {
        const val PREFERENCES = "appLockPreferences"
        const val LOCK_CODE_KEY = "appLockCode"
        const val FINGERPRINT_KEY = "appLockFingerprint"
    }
}
