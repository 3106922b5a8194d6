package o

import androidx.preference.PreferenceManager

/** The app's default preferences, by key. */
object Prefs {
    @JvmStatic
    fun remove(key: String) {
        PreferenceManager.getDefaultSharedPreferences(MainApplication.appContext()).edit().remove(key).apply()
    }
}
